/*
 * Supplies rows for the list dialog's recycler view by creating each one as a ListDialogItemView_
 * from the injected root context, while the item list itself is held by the inherited adapter.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ListDialogAdapter extends SimpleRecyclerViewAdapter<ListDialogItemModel, ListDialogItemView> {

    @RootContext
    public Context rootContext;

    @Override
    protected ListDialogItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ListDialogItemView_.create(rootContext);
    }


}
