/*
 * Adapter delegate that shows a card's header text. It takes the card at the bound position in the
 * story's card list and passes that card's header model to a StoryContentHeaderView. Views come
 * from StoryContentHeaderView_.build, so they are already inflated.
 */
package com.callavel.android.stories.card.storycontentheader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class StoryContentHeaderAdapterDelegate extends BasicAdapterDelegate<Story, StoryContentHeaderView> {


    public StoryContentHeaderAdapterDelegate(int displayType, Context context) {
        super(displayType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle viewState, StoryContentHeaderView view, int id) {

    }

    @Override
    public void restoreViewState(Bundle viewState, StoryContentHeaderView view, int id) {

    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull StoryContentHeaderView view) {
        // The position must be a valid index into story.getCards(), and that card's cJson must
        // hold a header model.
        view.bind(story.getCards().get(position).getcJson().getStoryContentHeader());
    }

    @Override
    @NonNull
    public StoryContentHeaderView createViewHolder(ViewGroup viewType) {
        // The ViewGroup argument is ignored; the view is built from the inherited context.
        return StoryContentHeaderView_.build(context);
    }
}
