/*
 * Adapter delegate that creates header views and fills each one with the header model of the card
 * at the bound position of a Story. isForPosition returns false for every position. The save and
 * restore hooks keep no state.
 */
package com.callavel.android.stories.card.storylistheaderu;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryListHeaderUAdapterDelegate extends BasicAdapterDelegate<Story, StoryListHeaderUView> {

    public StoryListHeaderUAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @NonNull
    @Override
    public StoryListHeaderUView createViewHolder(ViewGroup parent) {
        // Builds the view through StoryListHeaderUView_ so the layout is inflated and headerText
        // is assigned before any bind. The parent argument is not used.
        return StoryListHeaderUView_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StoryListHeaderUView holder) {
        // The adapter position indexes the story's card list directly, so it must be within
        // getCards() bounds or get throws.
        Card card = item.getCards().get(position);
        holder.bindHeader(card.getcJson().getStoryListHeaderU());
    }

    /**
     * Nothing is saved here because each bind sets the header text again from the card.
     */
    @Override
    public void saveViewState(Bundle outState, StoryListHeaderUView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryListHeaderUView holder, int position) {

    }
}
