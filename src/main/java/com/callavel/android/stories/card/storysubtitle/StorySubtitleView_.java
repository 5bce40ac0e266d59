/*
 * Concrete subtitle view created by the adapter delegate: createView builds it and calls
 * onFinishInflate by hand, which inflates the subtitle layout into this view and fires the
 * notifier so onViewChanged can assign subtitleText from the child with id text. The field stays
 * null until then, so updateFromModel needs a view obtained from createView.
 */
package com.callavel.android.stories.card.storysubtitle;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StorySubtitleView_
    extends StorySubtitleView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StorySubtitleView_(Context context) {
        super(context);
        init_();
    }

    public static StorySubtitleView createView(Context context) {
        StorySubtitleView_ instance =  new StorySubtitleView_(context);
        instance.onFinishInflate();
        return instance;
    }


    private void init_() {
        // Registration goes to whichever notifier is current, so this one is installed briefly and
        // the earlier one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout into this view twice if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.story_subtitle_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        subtitleText = ((StyledTextView) hasViews.internalFindViewById(R.id.text));
    }

}
