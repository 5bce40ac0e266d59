/*
 * Supplies story header cards to a recycler adapter: it builds header views through the generated
 * view class and binds each one to its story and to the header model of the card at the bound
 * position.
 */
package com.callavel.android.stories.card.storyheader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class StoryHeaderAdapterDelegate extends BasicAdapterDelegate<Story, StoryHeaderView> {
    public StoryHeaderAdapterDelegate(int adapterIndex,
                                      Context context) {
        super(adapterIndex, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story model, int position, StoryHeaderView view) {
        // The position is used as an index into the story's card list, so it must be a valid card
        // index.
        view.bind(model, model.getCards().get(position).getcJson().getStoryHeader());
    }

    @Override
    public void saveViewState(Bundle outState, StoryHeaderView view, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryHeaderView view, int position) {

    }

    @NonNull
    @Override
    public StoryHeaderView createViewHolder(ViewGroup parent) {
        return StoryHeaderView_.build(context);
    }
}
