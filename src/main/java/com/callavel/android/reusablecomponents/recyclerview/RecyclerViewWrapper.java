/*
 * View holder that keeps its item view typed as V, so adapters get it back through getView without
 * casting.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.view.View;

import com.callavel.android.uis.NoDataRecyclerAdapter;

public class RecyclerViewWrapper<V extends View> extends NoDataRecyclerAdapter.NoDataViewHolder {

    private V view;

    public RecyclerViewWrapper(V view){
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }

}
