/*
 * Recycler adapter that shows a list of DiaryEntry through an AdapterDelegatesManager holding a
 * single hybrid delegate. Each body position reports the entry view type, so creating, binding,
 * saving and restoring state are all routed to that delegate. The list arrives through setEntries,
 * which does not notify, so callers follow it with notifyDataSetChanged.
 */
package com.callavel.android.diary.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.diary.delegate.DiaryHybridEntryAdapterDelegate;
import com.callavel.android.diary.model.DiaryModel;
import com.callavel.android.reusablecomponents.recyclerview.AdapterDelegatesManager;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import java.util.List;

public class DiaryHybridAdapter extends RecyclerViewAdapterBase<Object, View> {

    private List<DiaryEntry> entries;

    private AdapterDelegatesManager delegatesManager = new AdapterDelegatesManager();

    public DiaryHybridAdapter(Context context) {
        // Registered under the same value that getBodyItemViewType returns for every position.
        delegatesManager.addDelegate(new DiaryHybridEntryAdapterDelegate(DiaryModel.DiaryViewType.entry.getValue(), context));
    }

    @Override
    public int getBodyItemCount() {
        // A null list counts as empty, so the adapter can exist before setEntries is called.
        return entries != null ? entries.size() : 0;
    }

    @Override
    public int getBodyItemViewType(int position) {
        return DiaryModel.DiaryViewType.entry.getValue();
    }

    @Override
    protected void bindItem(RecyclerViewWrapper<View> viewHolder, int position) {
        // The view type is asked of the manager again rather than read from the holder.
        delegatesManager.onBindViewHolder(entries, position, delegatesManager.getItemViewType(entries, position),
            viewHolder.getView());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void saveItemState(Bundle outState, View view, int position) {
        int viewType = delegatesManager.getItemViewType(entries, position);
        delegatesManager.saveViewState(outState, view, position, viewType);
    }

    @Override
    protected void restoreItemState(Bundle savedInstanceState, View view, int position) {
        int viewType = delegatesManager.getItemViewType(entries, position);
        delegatesManager.restoreViewState(savedInstanceState, view, position, viewType);
    }

    @Override
    protected boolean shouldSaveState(int position) {
        int viewType = delegatesManager.getItemViewType(entries, position);
        // State is saved only where the manager reports a delegate for this type at this position.
        return delegatesManager.isForViewType(viewType, position);
    }

    public void setEntries(List<DiaryEntry> entries) {
        // Only the reference is stored and nothing is notified.
        this.entries = entries;
    }
}
