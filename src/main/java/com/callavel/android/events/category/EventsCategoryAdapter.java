/*
 * Feeds the sorted category models to a RecyclerView through a delegate manager. Every body row
 * reports view type 6, the same number the single delegate registered in initDelegates is created
 * with, so creation and binding both go to that delegate. setModels only swaps the list reference,
 * and the caller must then call notifyDataSetChanged. Per-row state saving is switched off.
 */
package com.callavel.android.events.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.AdapterDelegatesManager;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class EventsCategoryAdapter extends
        RecyclerViewAdapterBase<Object, View> {

    private AdapterDelegatesManager delegatesManager = new AdapterDelegatesManager();

    @RootContext
    Activity activity;

    private List<EventCategoryModel> models;

    @Override
    public int getBodyItemCount() {
        // A null list, as before the first setModels call, shows no rows.
        return models != null ? models.size() : 0;
    }

    @Override
    protected boolean shouldSaveState(int itemPos) {
        // With saving off, the save and restore hooks below stay empty.
        return false;
    }

    @Override
    protected void restoreItemState(Bundle stateBundle, View view, int itemPos) {

    }

    @Override
    protected void bindItem(RecyclerViewWrapper<View> holder, int itemPos) {
        int viewType = delegatesManager.getItemViewType(models, itemPos);
        delegatesManager.onBindViewHolder(models, itemPos, viewType, holder.getView());
    }

    @Override
    protected void saveItemState(Bundle stateBundle, View view, int itemPos) {

    }

    /**
     * Runs after the activity is injected, so the delegate receives that activity as its context.
     */
    @AfterInject
    public void initDelegates() {
        delegatesManager.addDelegate(new EventsCategoryAdapterDelegate(6, activity));
    }

    @Override
    public int getBodyItemViewType(int position) {
        return 6;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    public void setModels(List<EventCategoryModel> models) {
        this.models = models;
    }


}
