/*
 * Adapts the table-row card type of a story list. It builds StoryListTableRowView rows and binds
 * each one with the table-row model of the card at the given position. No view state is saved to
 * or restored from the bundle.
 */
package com.callavel.android.stories.card.storytablerow;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryTableRowAdapterDelegate extends BasicAdapterDelegate<Story, StoryListTableRowView> {

    public StoryTableRowAdapterDelegate(int itemViewType, Context context) {
        super(itemViewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StoryListTableRowView holder) {
        // position indexes the story's card list, so it must line up with the adapter position.
        // The element is cast to Card, which throws ClassCastException for any other type.
        holder.bind(((Card) item.getCards().get(position)).getcJson().getStoryTableRow());
    }

    @NonNull
    @Override
    public StoryListTableRowView createViewHolder(ViewGroup parent) {
        // parent is ignored, and the row is built with the delegate's own context.
        return StoryListTableRowView_.build(context);
    }

    @Override
    public void saveViewState(Bundle layoutState, StoryListTableRowView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle layoutState, StoryListTableRowView holder, int position) {

    }
}
