/*
 * Adapter delegate that binds a Story's text list-item card to a StoryListItemTextView, which it
 * creates through StoryListItemTextView_.build.
 */
package com.callavel.android.stories.card.listitemtext;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryListItemTextAdapterDelegate extends BasicAdapterDelegate<Story, StoryListItemTextView> {
    public StoryListItemTextAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, StoryListItemTextView viewHolder) {
        // The position indexes the story's card list directly, so it must lie within getCards();
        // otherwise get throws IndexOutOfBoundsException.
        Card card = story.getCards().get(position);
        // Hands the card's text model to bindItem, which calls getItem on it, so a null model
        // fails there.
        viewHolder.bindItem(card.getcJson().getStoryListItemText());
    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryListItemTextView viewHolder, int gridIndex) {
    }

    @Override
    public void saveViewState(Bundle outState, StoryListItemTextView viewHolder, int gridIndex) {
    }

    @NonNull
    @Override
    public StoryListItemTextView createViewHolder(ViewGroup parent) {
        // build both constructs and inflates the view, so textView is assigned before bindItem is
        // first called.
        return StoryListItemTextView_.build(context);
    }
}
