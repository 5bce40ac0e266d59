/*
 * Subclass of DetailFilterRadioItem that inflates filter_fragment_radio_item into itself and binds
 * radioGroup and titleView by id. createRadioItem runs the inflation right away, so the returned
 * view is ready for bindRadioFilter.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailFilterRadioItem_
        extends DetailFilterRadioItem
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailFilterRadioItem_(Context context) {
        super(context);
        init_();
    }

    public static DetailFilterRadioItem createRadioItem(Context context) {
        DetailFilterRadioItem_ instance = new DetailFilterRadioItem_(context);
        // Inflation and field binding happen in onFinishInflate, so it is called here for a view
        // built in code.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped only for the registration, so this view listens on its own
        // notifier and the global one is left as it was.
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
        // The flag limits inflation and binding to the first call, so calling onFinishInflate
        // again never adds a second copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_fragment_radio_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.filter_fragment_radio_item_group));
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.filter_fragment_radio_item_title));
    }
}
