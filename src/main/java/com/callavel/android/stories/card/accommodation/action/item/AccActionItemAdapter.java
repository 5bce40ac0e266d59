/*
 * Recycler adapter for action items. Each row view is an AccActionItemLayout_ built from the
 * injected root context, and AccActionLayout supplies the items through setItems.
 */
package com.callavel.android.stories.card.accommodation.action.item;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AccActionItemAdapter extends SimpleRecyclerViewAdapter<AccActionItemModel, AccActionItemLayout> {

    @RootContext
    Context context;

    @Override
    protected AccActionItemLayout onCreateItemView(ViewGroup parent, int viewType) {
        // Each call returns a fresh view that is already inflated.
        return AccActionItemLayout_.create(context);
    }
}
