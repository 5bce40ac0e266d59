/*
 * Binds a story's opening-times card into a StoryOpeningTimesView. The view receives both the
 * whole story and the card's opening-times model. The status line is built from the story's own
 * opening times and story type, and the model's tables are used only when the card is tapped.
 * createViewHolder uses the generated factory, so the layout is inflated and wired first. Saving
 * and restoring view state do nothing.
 */
package com.callavel.android.stories.card.storyopeningtimes;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryOpeningTimesAdapterDelegate extends BasicAdapterDelegate<Story, StoryOpeningTimesView> {
    public StoryOpeningTimesAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story holder, int position, @NonNull StoryOpeningTimesView view) {
        // The position must be a valid index into the story's card list, or get throws
        // IndexOutOfBoundsException.
        Card card = holder.getCards().get(position);
        view.bind(holder, card.getcJson().getStoryOpeningTimes());
    }

    @NonNull
    @Override
    public StoryOpeningTimesView createViewHolder(ViewGroup parent) {
        // The generated subclass inflates the layout and assigns the four @ViewById fields before
        // returning.
        return StoryOpeningTimesView_.create(context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle bundle, StoryOpeningTimesView o, int i) {

    }

    @Override
    public void restoreViewState(Bundle bundle, StoryOpeningTimesView o, int i) {

    }
}
