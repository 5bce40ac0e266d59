/*
 * Connects the My Accommodation card to a recycler adapter. It builds the layout and binds it with
 * the card at the bound position and that card's MyAccommodation model. No view state is saved or
 * restored.
 */
package com.callavel.android.stories.card.accommodation.myaccommodation;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class MyAccommodationAdapterDelegate extends BasicAdapterDelegate<Story, MyAccommodationLayout> {
    public MyAccommodationAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull MyAccommodationLayout viewHolder) {
        // The position indexes the story's card list and must be valid there. The card itself is
        // passed so the layout can fall back to the card image when no accommodation is found.
        viewHolder.bind((Card) item.getCards().get(position), ((Card) item.getCards().get(position)).getcJson().getMyAccommodation());
    }

    @NonNull
    @Override
    public MyAccommodationLayout createViewHolder(ViewGroup parent) {
        // Uses the MyAccommodationLayout_ builder so services and views are in place before bind.
        return MyAccommodationLayout_.build(context);
    }

    @Override
    public void saveViewState(Bundle outState, MyAccommodationLayout viewHolder, int position) {

    }

    @Override
    public void restoreViewState(Bundle viewState, MyAccommodationLayout viewHolder, int position) {

    }
}
