/*
 * Linear-layout row inflated from story_list_item_text_view; its single text view shows the item
 * string of a StoryListItemTextModel.
 */
package com.callavel.android.stories.card.listitemtext;

import android.content.Context;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_list_item_text_view)
public class StoryListItemTextView extends LinearLayout {

    @ViewById
    StyledTextView textView;

    public StoryListItemTextView(Context context) {
        super(context);
    }

    /**
     * textView is assigned by StoryListItemTextView_ only after inflation, so call this on an
     * instance from StoryListItemTextView_.build.
     */
    public void bindItem(StoryListItemTextModel storyListItemTextModel) {
        textView.setText(storyListItemTextModel.getItem());
    }
}
