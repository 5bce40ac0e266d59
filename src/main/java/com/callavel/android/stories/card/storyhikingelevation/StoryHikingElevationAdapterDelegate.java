/*
 * Supplies hiking elevation cards to a recycler adapter, creating each view through the generated
 * class and handing it the elevation-profile model of the card at the bound position.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class StoryHikingElevationAdapterDelegate extends BasicAdapterDelegate<Story, StoryHikingElevationView> {

    public StoryHikingElevationAdapterDelegate(int adapterIndex,
                                      Context context) {
        super(adapterIndex, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story model, int position, final StoryHikingElevationView view) {
        // The position indexes the story's card list and must be a valid card index; the view
        // draws from this model only on its first bind.
        StoryHikingModel cJson = model.getCards().get(position).getcJson().getStoryHikingElevationProfile();
        view.bindModel(cJson);
    }

    @Override
    public void saveViewState(Bundle outState, StoryHikingElevationView view, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryHikingElevationView view, int position) {

    }

    @NonNull
    @Override
    public StoryHikingElevationView createViewHolder(ViewGroup parent) {
        // The generated subclass is used because it fills the @ViewById fields that bindModel
        // reads.
        return StoryHikingElevationView_.create(context);
    }
}
