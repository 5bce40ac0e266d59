/*
 * Concrete StoryContentHeaderView that inflates story_content_header_view into itself. It
 * registers itself with its own notifier in the constructor. build calls onFinishInflate, which
 * inflates once and fires the notifier. onViewChanged then assigns textView.
 */
package com.callavel.android.stories.card.storycontentheader;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryContentHeaderView_ extends StoryContentHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated into this view only once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StoryContentHeaderView_(Context context) {
        super(context);
        registerListener();
    }

    public static StoryContentHeaderView build(Context context) {
        StoryContentHeaderView_ viewGroup = new StoryContentHeaderView_(context);
        viewGroup.onFinishInflate();
        return viewGroup;
    }

    private void registerListener() {
        // This notifier becomes the static current one only while registering, and the previous
        // notifier is restored afterwards.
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
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.story_content_header_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must contain the id "text", or textView stays null.
        super.textView = hasViews.internalFindViewById(R.id.text);
    }
}
