/*
 * Binds a story's current card to an AccNewsLayout in a recycler adapter: createViewHolder builds
 * the view, onBindViewHolder takes the card at the watched index and passes its accommodation news
 * to showNews, and the save and restore hooks hand the Bundle on to the view.
 */
package com.callavel.android.stories.card.accommodation.news;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class AccNewsAdapterDelegate extends BasicAdapterDelegate<Story, AccNewsLayout> {

    public AccNewsAdapterDelegate(int position, Context context) {
        super(position, context);
    }

    @Override
    public boolean isForPosition(int position) {
        // Returns true for every position, so this delegate takes any item it is asked about.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int countWatchedPosition, @NonNull AccNewsLayout view) {
        // countWatchedPosition indexes the story's card list, so it must be below the size of
        // getCards() or get throws.
        Card currCard = story.getCards().get(countWatchedPosition);
        view.showNews(story, currCard.getcJson().getAccommodationNews());
    }

    @NonNull
    @Override
    public AccNewsLayout createViewHolder(ViewGroup parent) {
        return AccNewsLayout_.build(context);
    }


    @Override
    public void saveViewState(Bundle outState, AccNewsLayout view, int position) {
        view.saveState(outState);
    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, AccNewsLayout view, int position) {
        view.restoreState(savedInstanceState);
    }

}
