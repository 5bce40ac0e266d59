/*
 * Concrete StoryContactView that inflates story_contact_view into itself and assigns the view
 * fields. The constructor registers this object as a listener on its own notifier. build then
 * calls onFinishInflate, which inflates the layout once and fires that notifier, and onViewChanged
 * looks up each child by id.
 */
package com.callavel.android.stories.card.storycontact;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryContactView_ extends StoryContactView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against adding the layout twice when onFinishInflate runs again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StoryContactView_(Context context) {
        super(context);
        registerListener();
    }

    /**
     * Calling onFinishInflate here is what makes the fields non-null before bind is used.
     */
    public static StoryContactView build(Context context) {
        StoryContactView_ viewGroup = new StoryContactView_(context);
        viewGroup.onFinishInflate();
        return viewGroup;
    }

    private void registerListener() {
        // Registration targets the static current notifier. So this instance's notifier is swapped
        // in only for the call, and the previous one is restored so other views' registrations
        // stay unaffected.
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
            inflate(getContext(), R.layout.story_contact_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in story_contact_view; otherwise findViewById returns null and bind
        // fails on that field.
        contactUrlTextView = hasViews.internalFindViewById(R.id.contact_url);
        contactNameTextView = hasViews.internalFindViewById(R.id.contact_name_text_view);
        contactStreetTextView = hasViews.internalFindViewById(R.id.contact_street_text_view);
        contactCityTextView = hasViews.internalFindViewById(R.id.contact_city_text_view);
        super.contactCallLayout = hasViews.internalFindViewById(R.id.contact_call_lin_layout);
        contactCallLayoutRipple = hasViews.internalFindViewById(R.id.contact_call_ripple_layout);
        super.contactEmailLayout = hasViews.internalFindViewById(R.id.contact_email_lin_layout);
        contactEmailLayoutRipple = hasViews.internalFindViewById(R.id.contact_email_ripple_layout);
        contactNavigateLayout = hasViews.internalFindViewById(R.id.contact_navigate_lin_layout);
        contactNavigateLayoutRipple = hasViews.internalFindViewById(R.id.contact_navigate_ripple_layout);
    }
}
