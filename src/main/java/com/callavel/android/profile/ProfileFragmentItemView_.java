/*
 * Subclass that inflates the row layout into itself and binds the three child views. build
 * constructs the view and calls onFinishInflate directly, which inflates profile_fragment_item
 * once. It then notifies the listener registered in the constructor, and onViewChanged looks up
 * the icon, title and subtitle views by id so bind can use them.
 */
package com.callavel.android.profile;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragmentItemView_
    extends ProfileFragmentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated into this view only once, even if the
     * method is called again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ProfileFragmentItemView_(Context context) {
        super(context);
        initNotifier();
    }

    public static ProfileFragmentItemView build(Context context) {
        ProfileFragmentItemView_ instance = new ProfileFragmentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initNotifier() {
        // Swaps in this view's own notifier just long enough to register the view as listener,
        // then restores the previous one. The registration therefore lands only on this view's
        // notifier and leaves any outer notifier untouched.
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
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.profile_fragment_item, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((FontView) hasViews.internalFindViewById(R.id.icon));
        RelativeLayout iconLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.iconLayout));
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.title));
        subTitleView = ((StyledTextView) hasViews.internalFindViewById(R.id.subTitle));
    }
}
