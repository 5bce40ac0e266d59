package com.callavel.android.reusablecomponents.recyclerview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This AdapterDelegate takes care for one view type in the RecyclerView
 *
 */
public interface AdapterDelegate <T, V extends View> {

    /**
     * @return int View type managed by this view holder
     */
    int getViewType();

    void onBindViewHolder(@NonNull T item, int position, @NonNull V itemView);

    /**
     * Must not return null; AdapterDelegatesManager throws NullPointerException when it does.
     */
    @NonNull
    V createViewHolder(ViewGroup parent);

    /**
     * Checked by AdapterDelegatesManager.isForViewType once a delegate for the view type has been
     * chosen.
     */
    boolean isForPosition(int position);

    /**
     * Returns true if this AdapterDelegate is for the provided item in the data source
     *
     * @param positioItem the datasource you are using
     * @param position the position in the datasource
     * @return true if this AdapterDelegate is for the provided item of your datasource, false otherwise
     */
    @NonNull
    boolean matchesItem(@NonNull T positioItem, int position);

    void saveViewState(Bundle instanceState, V view, int position);

    /**
     * A ClassCastException thrown from here is swallowed by
     * AdapterDelegatesManager.restoreViewState.
     */
    void restoreViewState(Bundle instanceState, V view, int position);

    void onAttachedToRecyclerView(RecyclerView recyclerView);

    void onDetachedFromRecyclerView(RecyclerView recyclerView);
}
