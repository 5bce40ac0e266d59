/*
 * Base adapter for the body rows of a NoDataRecyclerAdapter, each a single view of type V wrapped
 * in a RecyclerViewWrapper and filled from items. Subclasses create and bind views and choose per
 * position whether state is kept. While attached to a StateSavingRecyclerView, a per-row Bundle
 * held there is restored after each bind and written when the holder is recycled.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.uis.NoDataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterBase
        <T, V extends View> extends NoDataRecyclerAdapter<RecyclerViewWrapper<V>, T> {

    protected List<T> items = new ArrayList<>();
    /**
     * Null unless attached to a StateSavingRecyclerView, and every state path checks it before
     * use.
     */
    private StateSavingRecyclerView recyclerView;

    @Override
    public int getBodyItemCount() {
        if(items != null){
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public final void bindBodyViewHolder(RecyclerViewWrapper<V> holder, int position) {
        // Binding comes first so the restored state lands on top of what bindItem set instead of
        // being overwritten by it.
        bindItem(holder, position);
        if (position != RecyclerView.NO_POSITION && recyclerView != null && shouldSaveState(position)) {
            Bundle outState = recyclerView.getItemState(holder.getItemViewType(), position);
            if (outState != null) {
                restoreItemState(outState, holder.getView(), position);
            }
        }
    }

    @Override
    public final RecyclerViewWrapper<V> createBodyViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWrapper<>(onCreateItemView(parent, viewType));
    }

    @Override
    public void onViewRecycled(@NonNull NoDataViewHolder holder) {
        // Holders reporting isModeView go straight to the superclass, skipping state saving,
        // onItemBound and the RecyclerViewWrapper casts below.
        if(holder.isModeView()){
            super.onViewRecycled(holder);
            return;
        }
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && !holder.isModeView() && shouldSaveState(holder.getAdapterPosition())) {
            if (recyclerView != null) {
                Bundle state = recyclerView.getItemState(holder.getItemViewType(), holder.getAdapterPosition());
                if (state != null) {
                    // The Bundle is keyed by view type and position in the
                    // StateSavingRecyclerView, so bindBodyViewHolder restores it when that
                    // position is bound again.
                    saveItemState(state, ((RecyclerViewWrapper<V>) holder).getView(), holder.getAdapterPosition());
                }
            }
        }
        onItemBound((RecyclerViewWrapper<V>) holder);
        super.onViewRecycled(holder);
    }

    /**
     * The list is stored as given, without a copy or any change notification.
     */
    public void setItems(List<T> items){
        this.items = items;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof StateSavingRecyclerView){
            this.recyclerView = (StateSavingRecyclerView)recyclerView;

        }else {
            this.recyclerView = null;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    protected abstract void bindItem(RecyclerViewWrapper<V> holder, int position);

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    protected void onItemBound(RecyclerViewWrapper<V> holder) {
    }

    protected abstract boolean shouldSaveState(int position);

    protected abstract void restoreItemState(Bundle outState, V view, int position);

    protected abstract void saveItemState(Bundle outState, V view, int position);

}
