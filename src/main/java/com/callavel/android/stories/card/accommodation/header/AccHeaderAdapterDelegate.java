/*
 * Connects the accommodation header card to a recycler adapter. It builds the header view and
 * binds it with the story and the header model taken from the card at the bound position. No view
 * state is saved or restored.
 */
package com.callavel.android.stories.card.accommodation.header;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class AccHeaderAdapterDelegate extends BasicAdapterDelegate<Story, AccHeaderLayout> {
    public AccHeaderAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull AccHeaderLayout viewHolder) {
        // The position is used as an index into the story's card list, so it must be a valid index
        // there. The element is cast to Card before its JSON yields the header model.
        viewHolder.bind(item, ((Card) item.getCards().get(position)).getcJson().getAccommodationHeader());
    }

    @NonNull
    @Override
    public AccHeaderLayout createViewHolder(ViewGroup parent) {
        // Goes through the AccHeaderLayout_ builder so that views and ImageService are in place
        // before bind runs.
        return AccHeaderLayout_.build(context);
    }

    @Override
    public void saveViewState(Bundle outState, AccHeaderLayout viewHolder, int position) {

    }

    @Override
    public void restoreViewState(Bundle viewState, AccHeaderLayout viewHolder, int position) {

    }
}
