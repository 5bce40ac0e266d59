/*
 * Spacer card delegate for a story's card list: createViewHolder returns an already inflated
 * spacer view, and onBindViewHolder takes the card at the bound position, reads its spacer model
 * and passes it to that view. Its state hooks are empty, so nothing about a spacer is saved or
 * restored.
 */
package com.callavel.android.stories.card.storyspacer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StorySpacerAdapterDelegate extends BasicAdapterDelegate<Story, StorySpacerView> {

    public StorySpacerAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StorySpacerView holder) {
        // The adapter position is used directly as an index into the story's cards, so it must be
        // within that list's bounds.
        holder.updateFromModel(((Card) item.getCards().get(position)).getcJson().getStorySpacer());
    }

    @NonNull
    @Override
    public StorySpacerView createViewHolder(ViewGroup parent) {
        return StorySpacerView_.createView(context);
    }

    @Override
    public void saveViewState(Bundle outState, StorySpacerView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StorySpacerView holder, int position) {

    }
}
