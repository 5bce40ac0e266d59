/*
 * Shows a story text collapsed to seven lines, with a button that expands or collapses it. bind
 * applies the model's state, attaches a layout listener and sets the text. After each layout, the
 * listener checks whether the visible lines cut off the text; if so, it shows the button and marks
 * the model expandable. A click flips the local expanded state, animates the line limit and writes
 * the new state back to the model.
 */
package com.callavel.android.stories.card.storytext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_text_view)
public class StoryTextView extends FrameLayout {

    @ViewById
    TextView textView;

    @ViewById
    Button seeMoreButton;

    /**
     * Mirrors the model's expanded flag. bind overwrites it before any click can read it.
     */
    private boolean expandedState = true;

    private View.OnLayoutChangeListener layoutListener;

    public StoryTextView(Context context) {
        super(context);
    }

    /**
     * Runs after every layout of textView, so it sees the current line limit.
     */
    private void updateExpandable(StoryTextModel storyTextModel, View v, int left, int top, int right, int bottom,
                                  int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Layout layout = textView.getLayout();
        if ((layout.getLineEnd(Math.min(textView.getLineCount() - 1,
                textView.getMaxLines() - 1)) - layout.getLineStart(0)) < storyTextModel.getValue().length()) {
            seeMoreButton.setVisibility(VISIBLE);
            storyTextModel.setExpandable(true);
        } else if (!storyTextModel.isExpandable()) {
            seeMoreButton.setVisibility(GONE);
        }
    }

    private void toggleExpanded(StoryTextModel storyTextModel, View view) {
        if (!expandedState) {
            expandedState = true;
            // Expanding animates maxLines up to 1000 over 600 ms, so the text grows line by line.
            ObjectAnimator animation = ObjectAnimator.ofInt(textView, "maxLines", 1000);
            animation.setDuration(600).start();
            seeMoreButton.setText(getResources().getString(R.string.story_text_readless));
            storyTextModel.setExpanded(true);
        } else {
            expandedState = false;
            // Collapsing uses zero duration, so the text snaps back to seven lines at once.
            ObjectAnimator animation = ObjectAnimator.ofInt(textView, "maxLines", 7);
            animation.setDuration(0).start();
            seeMoreButton.setText(getResources().getString(R.string.story_text_readmore));
            storyTextModel.setExpanded(false);
        }
    }

    public void bind(StoryTextModel storyTextModel) {
        expandedState = storyTextModel.isExpanded();

        // Set before setText so the layout triggered by the new text already uses this limit. Expanded
        // text gets 5000 lines.
        textView.setMaxLines(storyTextModel.isExpanded() ? 5000 : 7);

        // A recycled view still holds the listener from its previous model. Removing it stops that
        // model from being marked expandable by this text's layouts.
        if (layoutListener != null) {
            textView.removeOnLayoutChangeListener(layoutListener);
        }
        // Added before setText so that the layout caused by the new text reaches this listener.
        layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                updateExpandable(storyTextModel, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        textView.addOnLayoutChangeListener(layoutListener);

        textView.setText(storyTextModel.getValue());
        seeMoreButton.setOnClickListener(view -> toggleExpanded(storyTextModel, view));
        seeMoreButton.setText(storyTextModel.isExpanded() ? R.string.story_text_readless : R.string.story_text_readmore);
    }
}
