/*
 * Turns a story's accommodation-action card into a list row. It creates AccActionLayout_ views and
 * binds each one with the story and the action settings of the card at the bound position. Saving
 * and restoring state are handed straight to the layout.
 */
package com.callavel.android.stories.card.accommodation.action;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class AccActionAdapterDelegate extends BasicAdapterDelegate<Story, AccActionLayout> {


    public AccActionAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull AccActionLayout holder) {
        // position indexes the story's own card list, so it must be within getCards() and that
        // card's cJson must hold an accommodation action.
        holder.bindModel(item, item.getCards().get(position).getcJson().getAccommodationAction());
    }

    @NonNull
    @Override
    public AccActionLayout createViewHolder(ViewGroup parent) {
        return AccActionLayout_.create(context);
    }

    @Override
    public void saveViewState(Bundle outState, AccActionLayout viewHolder, int position) {
        viewHolder.saveState(outState);
    }

    @Override
    public void restoreViewState(Bundle savedState, AccActionLayout viewHolder, int position) {
        viewHolder.restoreState(savedState);

    }

    @Override
    public boolean isForPosition(int position) {
        // Returns true for every position, so this delegate never rejects a position on its own.
        return true;
    }
}
