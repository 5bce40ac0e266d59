/*
 * Builds and wires a StoryMoreCardView. create constructs an instance and then calls
 * onFinishInflate on it. That call inflates the layout into the view and fires this instance's own
 * notifier. The listener registered on that notifier is this object, and it looks up the child
 * views and assigns the parent's fields. initNotifier runs in the constructor, before inflation,
 * so the listener is already registered when the notification fires.
 */
package com.callavel.android.stories.card.storymorecard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryMoreCardView_ extends StoryMoreCardView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a repeated onFinishInflate call inflating a second copy of the layout into
     * the same view.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StoryMoreCardView_(Context context) {
        super(context);
        initNotifier();
    }

    public static StoryMoreCardView create(Context context) {
        StoryMoreCardView_ instance = new StoryMoreCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initNotifier() {
        // Swaps in this instance's notifier so that the registration lands on it. The previous
        // notifier is then restored, so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.story_more_card_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Runs on every call, including repeated ones, so the base class still finishes its own
        // inflation handling.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the caller's expected type does not match the view's real
        // class, a ClassCastException is thrown at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Maps titleView to R.id.text and rippleLayout to R.id.ripple. If an id is absent from the
        // layout, findViewById gives null and a later bind throws a NullPointerException.
        titleView = hasViews.internalFindViewById(R.id.text);
        FontView fontView = hasViews.internalFindViewById(R.id.fontView);
        super.rippleLayout = (MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple);
    }
}
