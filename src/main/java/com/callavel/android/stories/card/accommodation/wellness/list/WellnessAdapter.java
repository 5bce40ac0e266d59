/*
 * Feeds the wellness list. SimpleRecyclerViewAdapter handles the data side, and this class only
 * creates item views, each a WellnessItemLayout built from the injected root context.
 */
package com.callavel.android.stories.card.accommodation.wellness.list;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class WellnessAdapter extends SimpleRecyclerViewAdapter<WellnessItemModel, WellnessItemLayout> {

    @RootContext Context context;

    @Override
    protected WellnessItemLayout onCreateItemView(ViewGroup parent, int viewType) {
        // Uses create rather than the constructor so the row is already inflated and its child
        // views bound when the base adapter calls bind.
        return WellnessItemLayout_.create(context);
    }
}
