/*
 * Subclass of DetailFilterSingleRowItem that inflates filter_fragment_single_row_item into itself
 * and binds titleView, checkIcon and container by id. createSingleRowItem builds the view and
 * inflates it immediately, so bindSingleRowFilter can be called on the result. Registration with
 * its own notifier in the constructor is what links inflation to onViewChanged.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailFilterSingleRowItem_
        extends DetailFilterSingleRowItem
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailFilterSingleRowItem_(Context context) {
        super(context);
        init_();
    }

    public static DetailFilterSingleRowItem createSingleRowItem(Context context) {
        DetailFilterSingleRowItem_ instance = new DetailFilterSingleRowItem_(context);
        // Views built in code get no framework inflation callback, so onFinishInflate is called
        // directly.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped in only for the registration, so this view listens on its own
        // notifier and the previous global one is put back.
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
        // The flag makes inflation happen only once, so a repeated call cannot add the layout
        // twice or rebind the fields.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_fragment_single_row_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.filter_fragment_row_item_title));
        checkIcon = ((FontView) hasViews.internalFindViewById(R.id.filter_fragment_row_item_check));
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.filter_fragment_row_item_relative_layout));
    }
}
