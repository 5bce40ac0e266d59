/*
 * Adapts the text card type of a story list. It builds StoryTextView items and binds each one with
 * the text model of the card at the given position. Nothing is written to or read from the
 * saved-state bundle; the expanded flag is kept in the StoryTextModel instead.
 */
package com.callavel.android.stories.card.storytext;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryTextAdapterDelegate extends BasicAdapterDelegate<Story, StoryTextView> {

    public StoryTextAdapterDelegate(int itemViewType, Context context) {
        super(itemViewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StoryTextView holder) {
        // position indexes the story's card list. The cast to Card throws ClassCastException for
        // any other element type.
        holder.bind(((Card) item.getCards().get(position)).getcJson().getStoryText());
    }

    @NonNull
    @Override
    public StoryTextView createViewHolder(ViewGroup parent) {
        // parent is ignored, and the view is built with the delegate's own context.
        return StoryTextView_.build(context);
    }

    @Override
    public void saveViewState(Bundle layoutState, StoryTextView holder, int position) {
    }

    @Override
    public void restoreViewState(Bundle layoutState, StoryTextView holder, int position) {
    }
}
