/*
 * Adapter delegate that builds StoryTourView rows for a Story and fills each one from the story
 * tour model of the card at the bound position. Its views come from StoryTourView_.build, which
 * inflates the layout before returning.
 */
package com.callavel.android.stories.card.storytourcard;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class StoryTourAdapterDelegate extends BasicAdapterDelegate<Story, StoryTourView> {

    public StoryTourAdapterDelegate(
            int viewType, Context context) {
        super(
                viewType,
                context);
    }

    @Override
    public boolean isForPosition(
            int viewType) {
        // Returns false for every view type, so this check never claims a position for this
        // delegate.
        return false;
    }

    @Override
    public void onBindViewHolder(
            @NonNull Story story,
            int position,
            @NonNull StoryTourView viewHolder) {
        // position indexes story.getCards(), so it must be in range, and that card's cJson must
        // hold a story tour.
        viewHolder.populate(story.getCards().get(position).getcJson().getStoryTour());
    }


    @NonNull
    @Override
    public StoryTourView createViewHolder(
            ViewGroup parent) {
        // build inflates story_tour_view and assigns itemContainer before returning, so populate
        // can add rows at once.
        return StoryTourView_.build(context);
    }


    @Override
    public void saveViewState(
            Bundle outState,
            StoryTourView viewHolder,
            int position) {

    }


    @Override
    public void restoreViewState(
            Bundle savedInstanceState,
            StoryTourView viewHolder,
            int position) {

    }


}
