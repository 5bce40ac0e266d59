/*
 * Feeds MiniStory items into a RecyclerView, binding each one to a MapRecyclerViewItem card. Rows
 * get stable ids derived from the story id, share a single view type and keep no per-item saved
 * state. The list is swapped wholesale through setStories, and cards are built with the root
 * context injected into the context field.
 */
package com.callavel.android.maplist.map;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.utils.UniqueIdHolder;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MapRecyclerViewAdapter extends RecyclerViewAdapterBase<MiniStory, MapRecyclerViewItem> {

    @RootContext
    Context context;
    /**
     * Turns story ids into the long row ids that getItemId returns; one holder lives as long as
     * the adapter.
     */
    private UniqueIdHolder idHolder = new UniqueIdHolder();

    public MapRecyclerViewAdapter() {
        // Stable ids let RecyclerView match rows to stories across updates and animate changes
        // instead of rebinding everything; getItemId supplies them.
        setHasStableIds(true);
    }

    @Override
    protected void bindItem(RecyclerViewWrapper<MapRecyclerViewItem> holder, int position) {
        holder.getView().bind(items.get(position));
    }

    @Override
    protected MapRecyclerViewItem onCreateItemView(ViewGroup parent, int viewType) {
        return MapRecyclerViewItem_.build(context);
    }

    /**
     * Replaces the list reference only; no change notification is sent here, so the caller has to
     * notify the adapter for the RecyclerView to redraw.
     */
    public void setStories(List<MiniStory> stories) {
        this.items = stories;
    }

    @Override
    public long getItemId(int position) {
        return idHolder.uniqueIdFor(items.get(position).getStoryId());
    }

    @Override
    public int getBodyItemViewType(int position) {
        // A constant, so every body row shares one view type and any recycled card can be bound at
        // any position.
        return 6;
    }

    @Override
    protected boolean shouldSaveState(int position) {
        // No row saves state, which is why the save and restore hooks below are empty.
        return false;
    }

    @Override
    protected void saveItemState(Bundle instanceState, MapRecyclerViewItem view, int position) {
    }

    @Override
    protected void restoreItemState(Bundle instanceState, MapRecyclerViewItem view, int position) {
    }
}
