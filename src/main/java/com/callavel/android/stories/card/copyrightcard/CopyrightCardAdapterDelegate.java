package com.callavel.android.stories.card.copyrightcard;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class CopyrightCardAdapterDelegate extends BasicAdapterDelegate<Story, CopyrightCardView> {

    public CopyrightCardAdapterDelegate(int position, Context context) {
        super(position, context);
    }

    /**
     * Returns false for every index.
     */
    @Override
    public boolean isForPosition(int i) {
        return false;
    }

    @Override
    @NonNull
    public CopyrightCardView createViewHolder(ViewGroup parent) {
        CopyrightCardView view = CopyrightCardView_.build(context);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull CopyrightCardView viewHolder) {
        // position indexes the story's card list directly; an index past its end throws.
        Card card = story.getCards().get(position);
        viewHolder.bind(card.getcJson().getStoryCopyright());
    }

    /**
     * This card keeps no view state, so saving and restoring do nothing.
     */
    @Override
    public void saveViewState(Bundle instanceState, CopyrightCardView viewHolder, int position) {

    }

    @Override
    public void restoreViewState(Bundle instanceState, CopyrightCardView viewHolder, int position) {
    }
}
