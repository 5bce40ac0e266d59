/*
 * Adapts a Story into an EventsCardView row. createViewHolder builds an inflated view through
 * EventsCardView_.create, and onBindViewHolder hands that view the story's card at the bound
 * position.
 */
package com.callavel.android.stories.card.events;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class EventsCardAdapterDelegate extends BasicAdapterDelegate<Story, EventsCardView> {

    public EventsCardAdapterDelegate(int modelViewType, Context context) {
        super(modelViewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull EventsCardView view) {
        // The position indexes straight into story.getCards(), so it must be inside that list's
        // range or get throws IndexOutOfBoundsException.
        view.bindCard(story.getCards().get(position));
    }

    @Override
    @NonNull
    public EventsCardView createViewHolder(ViewGroup parent) {
        // The parent argument is not used, because create inflates the card layout itself before
        // returning the view.
        return EventsCardView_.create(context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle outState, EventsCardView view, int positionStart) {

    }

    @Override
    public void restoreViewState(Bundle outState, EventsCardView view, int positionStart) {

    }


}
