/*
 * Row view for a category item: it inflates events_category_item_layout into itself, then fills
 * the title, check icon and background container fields of its parent class. build creates the
 * view and calls onFinishInflate directly. That call inflates the layout and fires the
 * view-changed notifier, on which the constructor registered this object, so onViewChanged binds
 * the fields before build returns.
 */
package com.callavel.android.events.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsCategoryItemLayout_
        extends EventsCategoryItemLayout
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public EventsCategoryItemLayout_(Context context) {
        super(context);
        init_();
    }

    public static EventsCategoryItemLayout build(Context context) {
        EventsCategoryItemLayout_ instance = new EventsCategoryItemLayout_(context);
        // Called by hand because the view is not inflated from XML; without it the child views and
        // fields stay unset.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's own notifier just long enough to register the listener, then
        // restores whichever notifier was active, so the registration does not land on another
        // object's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once; a later call to onFinishInflate only reaches the
        // superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.events_category_item_layout, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by layout id after inflation; the ids differ from the field
        // names.
        titleText = (StyledTextView) hasViews.internalFindViewById(R.id.title);
        icon = (FontView) hasViews.internalFindViewById(R.id.checkIcon);
        itemContainer = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBackground);
    }
}
