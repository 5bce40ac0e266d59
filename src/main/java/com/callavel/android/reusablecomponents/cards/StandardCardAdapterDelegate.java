/*
 * Supplies StandardCardLayout views for a list bound to a Story. Each view is built through
 * StandardCardLayout_.create. Binding wraps one card's JSON payload in a StandardCardModel and
 * hands it to the layout together with the story.
 */
package com.callavel.android.reusablecomponents.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StandardCardAdapterDelegate extends BasicAdapterDelegate<Story, StandardCardLayout> {

    Context context;

    public StandardCardAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
        this.context = context;
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @NonNull
    @Override
    public StandardCardLayout createViewHolder(ViewGroup parent) {
        // parent is not used: the layout is built on its own from the context given at
        // construction.
        return StandardCardLayout_.create(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull StandardCardLayout holder) {
        // position indexes story.getCards() directly, so it must lie inside that list, or get
        // throws IndexOutOfBoundsException.
        holder.bind(story, new StandardCardModel(story.getCards().get(position).getcJson()));
    }

    @Override
    public void restoreViewState(Bundle instanceState, StandardCardLayout holder, int position) {

    }

    @Override
    public void saveViewState(Bundle outState, StandardCardLayout holder, int position) {

    }
}
