/*
 * Adapter for rows that are SimpleLinearLayoutRecyclerViewItem views: each bind passes the item at
 * the position in items to the view's bind method. shouldSaveState returns false for every
 * position, so no row state is saved or restored, and subclasses still supply onCreateItemView.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleRecyclerViewAdapterLinear <T, V extends SimpleLinearLayoutRecyclerViewItem> extends RecyclerViewAdapterBase<T, V> {

    public SimpleRecyclerViewAdapterLinear(){
    }

    @Override
    public int getBodyItemCount() {
        // Unlike the base class there is no null check, so items must not be null here.
        return items.size();
    }

    @Override
    protected void bindItem(RecyclerViewWrapper<V> holder, int position) {
        V view = holder.getView();
        T item = items.get(position);
        view.bind(item);
    }

    @Override
    protected boolean shouldSaveState(int position) {
        return false;
    }

    @Override
    protected void restoreItemState(Bundle outState, V view, int position) {
        //leave it empty. override if needed
    }

    @Override
    protected void saveItemState(Bundle outState, V view, int position) {
        //leave it empty. override if needed
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof StateSavingRecyclerView){
            StateSavingRecyclerView stateSavingRecyclerView = (StateSavingRecyclerView)recyclerView;

        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    protected void onItemBound(RecyclerViewWrapper<V> holder) {
    }


}
