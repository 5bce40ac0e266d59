/*
 * Inflates the row layout into this view and connects its two text fields. The constructor
 * registers this view on its own notifier. build then calls onFinishInflate itself, which inflates
 * the layout once and notifies, and onViewChanged fills typeView and contentView. After that the
 * view is ready for bind.
 */
package com.callavel.android.profile.userdata;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDataFragmentItemView_ extends UserDataFragmentItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and the framework
     * may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserDataFragmentItemView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout as children of this RelativeLayout; the notify call right after
            // it depends on those children existing.
            RelativeLayout.inflate(getContext(), R.layout.profile_user_data_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    @SuppressWarnings({
            "hiding",
            "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_() {
        // The notifier swap makes the registration go to this view's own notifier; the previous
        // notifier is restored right away.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UserDataFragmentItemView build(Context context) {
        UserDataFragmentItemView_ instance = new UserDataFragmentItemView_(context);
        // Calling onFinishInflate here is what inflates the layout for views made in code, because
        // no XML inflation will trigger it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        typeView = ((StyledTextView) hasViews.internalFindViewById(R.id.profile_user_data_type));
        contentView = ((StyledTextView) hasViews.internalFindViewById(R.id.profile_user_data_content));
    }

}
