/*
 * Feeds CategoryWsModel items to a RecyclerView, creating each row as a FilterFragmentItem_ built
 * from the injected root context.
 */
package com.callavel.android.maplist.filter;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FilterAdapter extends SimpleRecyclerViewAdapter<CategoryWsModel, FilterFragmentItem> {

    /**
     * Must be set before rows are created, since onCreateItemView builds every row from it.
     */
    @RootContext
    public Context context;

    @Override
    protected FilterFragmentItem onCreateItemView(ViewGroup parent, int viewType) {
        return FilterFragmentItem_.newInstance(context);
    }

}
