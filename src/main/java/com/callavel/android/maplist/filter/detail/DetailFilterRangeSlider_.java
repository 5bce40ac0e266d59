/*
 * Subclass of DetailFilterRangeSlider that inflates filter_fragment_rangeslider_item into itself
 * and binds the seek bar, title and value views by id. createRangeSlider runs the inflation at
 * once, so bindRangeFilter can be called on the result without null fields.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailFilterRangeSlider_
        extends DetailFilterRangeSlider
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailFilterRangeSlider_(Context context) {
        super(context);
        init_();
    }

    public static DetailFilterRangeSlider createRangeSlider(Context context) {
        DetailFilterRangeSlider_ instance = new DetailFilterRangeSlider_(context);
        // A view built in code is not inflated by the framework, so onFinishInflate is called here
        // to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration happens with this view's notifier swapped in, so the listener lands on its
        // own notifier and the previous global one is restored.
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
        // The flag makes inflation and binding happen only on the first call, so a later call
        // cannot add a second copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_fragment_rangeslider_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.filter_fragment_seekbar_item_title));
        seekBar = ((SeekBar) hasViews.internalFindViewById(R.id.filter_fragment_seekbar));
        valueView = ((StyledTextView) hasViews.internalFindViewById(R.id.filter_fragment_seekbar_value));
    }
}
