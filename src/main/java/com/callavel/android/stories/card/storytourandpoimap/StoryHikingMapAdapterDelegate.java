/*
 * Adapter delegate for map cards in a story. It creates StoryTourAndPoiMapView instances through
 * the factory and binds each with the card's hiking map model, falling back to the plain story
 * map. When the adapter leaves the RecyclerView, it tears down the map of every such view still
 * attached.
 */
package com.callavel.android.stories.card.storytourandpoimap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryHikingMapAdapterDelegate extends BasicAdapterDelegate<Story, StoryTourAndPoiMapView> {


    public StoryHikingMapAdapterDelegate(int type, Context context) {
        super(type, context);
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only views currently attached as children are visited; views already recycled or
        // detached are not reached here.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // Other card types share the RecyclerView, so the type check skips them; destroyMap
            // itself ignores repeat calls.
            if (childAt instanceof StoryTourAndPoiMapView) {
                ((StoryTourAndPoiMapView) childAt).destroyMap();
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull Story availableItems, int position, @NonNull StoryTourAndPoiMapView storyTourAndPoiMapView) {
        Card card = availableItems.getCards().get(position);
        // Prefers the hiking map model and uses the story map only when the hiking one is null.
        // setHikingModel then starts the map if it has neither loaded nor moved yet.
        storyTourAndPoiMapView.setHikingModel(
                card.getcJson().getStoryHikingMap() != null ?
                        card.getcJson().getStoryHikingMap()
                        :
                        card.getcJson().getStoryMap()
        );

    }

    @NonNull
    @Override
    public StoryTourAndPoiMapView createViewHolder(ViewGroup parent) {
        // The factory inflates map_card_view and binds mapView, clickView and fontView before the
        // holder is bound.
        return StoryTourAndPoiMapView_.create(context);
    }


    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle outState, StoryTourAndPoiMapView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StoryTourAndPoiMapView holder, int position) {

    }

}
