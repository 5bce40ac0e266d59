/*
 * Subclass that inflates filter_fragment_dropdown_item into itself and assigns the spinner and
 * title view. create builds the view in code and calls onFinishInflate directly, because no layout
 * inflation calls it. That call inflates the layout and fires the notifier, and onViewChanged then
 * looks up the two child views.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailFilterDropDownItem_
        extends DetailFilterDropDownItem
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailFilterDropDownItem_(Context context) {
        super(context);
        init_();
    }

    public static DetailFilterDropDownItem create(Context context) {
        DetailFilterDropDownItem_ instance = new DetailFilterDropDownItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The listener registers with whatever notifier is current, so this view's own notifier is
        // swapped in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.filter_fragment_dropdown_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        super.spinner = (Spinner)hasViews.internalFindViewById(R.id.filter_fragment_dropdown_spinner);
        titleView = (StyledTextView)hasViews.internalFindViewById(R.id.filter_fragment_dropdown_item_title);
    }

}
