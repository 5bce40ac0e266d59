/*
 * Concrete StoryTourView that inflates story_tour_view into itself and then assigns itemContainer
 * through an OnViewChangedNotifier. build creates the instance and calls onFinishInflate, so the
 * layout exists before the view is returned.
 */
package com.callavel.android.stories.card.storytourcard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTourView_ extends StoryTourView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryTourView_(Context context) {
        super(context);
        init_();
    }

    public static StoryTourView build(Context context) {
        StoryTourView_ instance = new StoryTourView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration goes to it, then puts the previous
        // notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.story_tour_view, this);
            // Calls onViewChanged, which assigns itemContainer from the newly inflated layout.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayout);
    }

}
