/*
 * Table card delegate: createViewHolder returns an already inflated table card view, and
 * onBindViewHolder passes the story and the table model of the card at the bound position to the
 * view, which sets its header and tap action. Save and restore do nothing, so the card is rebuilt
 * from its model on every bind.
 */
package com.callavel.android.stories.card.storytablecard;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryTableCardAdapterDelegate extends BasicAdapterDelegate<Story, StoryTableCardView> {

    public StoryTableCardAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StoryTableCardView holder) {
        // The position indexes directly into the story's card list.
        holder.bindTables(item, ((Card) item.getCards().get(position)).getcJson().getStoryTables());

    }

    @NonNull
    @Override
    public StoryTableCardView createViewHolder(ViewGroup parent) {
        return StoryTableCardView_.createView(context);
    }

    @Override
    public void saveViewState(Bundle outState, StoryTableCardView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryTableCardView holder, int position) {

    }
}
