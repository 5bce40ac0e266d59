/*
 * Builds a FilterFragmentItem in code, inflates its layout into itself and binds the three child
 * views by id. newInstance calls onFinishInflate by hand. That call inflates the layout once and
 * fires the notifier so onViewChanged looks up the views, then runs the base hook.
 */
package com.callavel.android.maplist.filter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterFragmentItem_
    extends FilterFragmentItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public FilterFragmentItem_(Context context) {
        super(context);
        initViewNotifier();
    }

    public static FilterFragmentItem newInstance(Context context) {
        FilterFragmentItem_ instance = new FilterFragmentItem_(context);
        // A view built in code is not inflated from XML, so the framework does not call
        // onFinishInflate. Calling it here fills in the child views before the item is returned.
        instance.onFinishInflate();
        return instance;
    }

    private void initViewNotifier() {
        // Makes this view's notifier current for a moment so the registration lands on it, then
        // restores the previous notifier.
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
            // Inflates into this view itself, so the inflated views become its children and can be
            // found by id.
            RelativeLayout.inflate(getContext(), R.layout.filter_fragment_item, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((FontView) hasViews.internalFindViewById(R.id.filter_fragment_recycler_view_cat_icon));
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.filter_fragment_recycler_view_title));
        itemLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.filter_fragment_item_relative_layout));
    }

}
