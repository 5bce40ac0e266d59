/*
 * Concrete spacer view used by the adapter delegate: createView constructs it, then calls
 * onFinishInflate by hand so the layout is inflated into the view and spacerLayout is resolved by
 * id in onViewChanged. Until that step the field is null, so only instances from createView are
 * ready for binding.
 */
package com.callavel.android.stories.card.storyspacer;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StorySpacerView_
    extends StorySpacerView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StorySpacerView_(Context context) {
        super(context);
        init_();
    }

    public static StorySpacerView createView(Context context) {
        StorySpacerView_ instance =  new StorySpacerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static registration call targets whichever notifier is current, so this instance's
        // notifier is made current just for that call and the previous one is put back afterwards.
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
        // The flag keeps a repeated onFinishInflate from adding the layout's children a second
        // time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.story_spacer_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        spacerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.story_spacer_relative_layout));
    }

}
