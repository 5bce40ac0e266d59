/*
 * Subclass of StoryTitleView that inflates story_title_view into itself and wires titleText
 * through AndroidAnnotations' notifier API. The constructor registers this view as a listener on
 * its own notifier. create then calls onFinishInflate, which inflates the layout once and notifies
 * that listener, whose onViewChanged looks up the text view by id.
 */
package com.callavel.android.stories.card.storytitle;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTitleView_ extends StoryTitleView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryTitleView_(Context context) {
        super(context);
        init_();
    }

    public static StoryTitleView create(Context context) {
        StoryTitleView_ instance = new StoryTitleView_(context);
        // Called here because a view built in code is not inflated from XML, so the framework
        // would not call onFinishInflate for it.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register the listener, then restores
        // the previous one, so the registration lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.story_title_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the view with id text to titleText; showTitle relies on this having run.
        titleText = hasViews.internalFindViewById(R.id.text);
    }

}
