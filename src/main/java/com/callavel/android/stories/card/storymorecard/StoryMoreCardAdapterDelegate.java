/*
 * Binds a story's "more" card into a StoryMoreCardView. onBindViewHolder takes the card at the
 * given position from the story's card list and passes that card's more-card model to the view.
 * createViewHolder builds the view through the generated StoryMoreCardView_ factory, so the layout
 * is inflated and the child views are wired before any bind. Saving and restoring view state do
 * nothing.
 */
package com.callavel.android.stories.card.storymorecard;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryMoreCardAdapterDelegate extends BasicAdapterDelegate<Story, StoryMoreCardView> {
    public StoryMoreCardAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story holder, int position, @NonNull StoryMoreCardView view) {
        // The adapter position indexes the story's card list directly, so it must lie inside
        // getCards(); a position past the end makes get throw IndexOutOfBoundsException.
        Card card = holder.getCards().get(position);
        view.bind(card.getcJson().getStoryMoreCard());
    }

    @NonNull
    @Override
    public StoryMoreCardView createViewHolder(ViewGroup parent) {
        // Constructing StoryMoreCardView directly would leave titleView and rippleLayout null, and
        // bind would then fail.
        return StoryMoreCardView_.create(context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle bundle, StoryMoreCardView o, int i) {

    }

    @Override
    public void restoreViewState(Bundle bundle, StoryMoreCardView o, int i) {

    }
}
