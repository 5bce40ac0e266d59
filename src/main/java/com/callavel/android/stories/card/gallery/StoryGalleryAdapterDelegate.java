/*
 * Binds a Story row to a StoryGalleryView. It picks the card at the bound position, reads that
 * card's gallery model and passes both the story and the model to the view.
 */
package com.callavel.android.stories.card.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryGalleryAdapterDelegate extends BasicAdapterDelegate<Story, StoryGalleryView> {
    public StoryGalleryAdapterDelegate(int modelViewType, Context context) {
        super(modelViewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, StoryGalleryView view) {
        // The position indexes directly into the story's card list, so it must be within range or
        // get throws.
        Card card = item.getCards().get(position);
        StoryGalleryModel model = card.getcJson().getStoryGallery();
        view.bind(item, model);
    }

    @Override
    @NonNull
    public StoryGalleryView createViewHolder(ViewGroup parent) {
        // The parent argument is not needed, because create inflates the gallery layout itself.
        return StoryGalleryView_.create(context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle outState, StoryGalleryView view, int positionStart) {

    }

    @Override
    public void restoreViewState(Bundle outState, StoryGalleryView view, int positionStart) {

    }
}
