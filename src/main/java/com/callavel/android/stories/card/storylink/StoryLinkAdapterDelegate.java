/*
 * Adapter delegate that builds StoryLinkView holders and binds each one to the story-link data of
 * the Story card at the given position. View state is neither saved nor restored, and
 * isForPosition returns false for every position.
 */
package com.callavel.android.stories.card.storylink;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryLinkAdapterDelegate extends BasicAdapterDelegate<Story, StoryLinkView> {

    public StoryLinkAdapterDelegate(int count, Context context) {
        super(count, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story items, int position, @NonNull StoryLinkView holder) {
        // position indexes the Story's card list directly. An index past the end of the list
        // throws IndexOutOfBoundsException, and an element that is not a Card throws
        // ClassCastException.
        StoryLinkModel model = ((Card) items.getCards().get(position)).getcJson().getStoryLink();
        holder.bind(model);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle outstate, StoryLinkView holder, final int position) {

    }

    @Override
    public void restoreViewState(Bundle instate, StoryLinkView holder, final int position) {

    }

    @NonNull
    @Override
    public StoryLinkView createViewHolder(ViewGroup parent) {
        // create inflates the layout and fills in the fields before returning, so the holder is
        // ready for bind.
        return StoryLinkView_.create(context);
    }
}
