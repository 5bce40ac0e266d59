/*
 * Adapter delegate that creates mini-table views and fills them with the rows from the mini-table
 * model of the card at the bound position of a Story. isForPosition returns false for every
 * position, and no view state is saved.
 */
package com.callavel.android.stories.card.storyminitable;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryMiniTableAdapterDelegate extends BasicAdapterDelegate<Story, StoryMiniTableView> {
    public StoryMiniTableAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @NonNull
    @Override
    public StoryMiniTableView createViewHolder(ViewGroup parent) {
        // Uses the build method so rowsContainer is found before bindRows runs. The parent is
        // unused.
        return StoryMiniTableView_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StoryMiniTableView holder) {
        // position indexes the story's card list directly and must be in range.
        Card card = item.getCards().get(position);
        holder.bindRows(card.getcJson().getStoryMiniTable());
    }

    /**
     * Nothing is kept because bindRows resets each row's contents on every bind.
     */
    @Override
    public void saveViewState(Bundle outState, StoryMiniTableView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryMiniTableView holder, int position) {

    }
}
