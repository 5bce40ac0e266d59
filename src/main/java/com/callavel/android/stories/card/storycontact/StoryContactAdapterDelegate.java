/*
 * Adapter delegate that binds one card of a Story to a StoryContactView. For a given position it
 * takes the card at that index in the story's card list and passes the card's contact model, along
 * with the story, to the view. View holders come from StoryContactView_.build, so they are already
 * inflated and ready to bind.
 */
package com.callavel.android.stories.card.storycontact;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class StoryContactAdapterDelegate extends BasicAdapterDelegate<Story, StoryContactView> {


    public StoryContactAdapterDelegate(int displayType, Context context) {
        super(displayType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle viewState, StoryContactView view, int id) {

    }

    @Override
    public void restoreViewState(Bundle viewState, StoryContactView view, int id) {

    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull StoryContactView view) {
        // The position indexes story.getCards(), so it must be in that list's range or List.get
        // throws. The card's cJson must carry a contact model, because bind dereferences it.
        view.bind(story, story.getCards().get(position).getcJson().getStoryContact());
    }

    @Override
    @NonNull
    public StoryContactView createViewHolder(ViewGroup viewType) {
        // The ViewGroup argument is not used; the view is built from the inherited context
        // instead.
        return StoryContactView_.build(context);
    }
}
