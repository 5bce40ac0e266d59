/*
 * Adapter delegate that creates PersonalContentCardView holders and binds each one to the
 * personal-content payload of a story card. The Story item and the position together select the
 * card whose JSON supplies the data.
 */
package com.callavel.android.stories.card.personalcontent;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class PersonalContentCardAdapterDelegate extends BasicAdapterDelegate<Story, PersonalContentCardView> {
    public PersonalContentCardAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull PersonalContentCardView viewHolder) {
        // The position indexes into the Story's own card list, so the Story must have at least
        // position + 1 cards, each with a personal-content payload.
        viewHolder.bind(item.getCards().get(position).getcJson().getDashPersonalContent());
    }

    @Override
    public void saveViewState(Bundle savedState, PersonalContentCardView viewHolder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedState, PersonalContentCardView viewHolder, int position) {

    }

    @Override
    public boolean isForPosition(int position) {
        // Returns false for every position.
        return false;
    }

    @NonNull
    @Override
    public PersonalContentCardView createViewHolder(ViewGroup parent) {
        // Builds the generated subclass, which inflates the layout and injects services before the
        // holder is returned.
        return PersonalContentCardView_.build(context);
    }
}
