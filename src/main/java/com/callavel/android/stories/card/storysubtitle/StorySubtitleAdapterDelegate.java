/*
 * Subtitle card delegate: createViewHolder returns an already inflated subtitle view, and
 * onBindViewHolder takes the card at the bound position, reads its subtitle model and gives it to
 * the view to display. The state hooks are empty, so no subtitle state is kept across saves.
 */
package com.callavel.android.stories.card.storysubtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StorySubtitleAdapterDelegate extends BasicAdapterDelegate<Story, StorySubtitleView> {

    public StorySubtitleAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull StorySubtitleView holder) {
        // The position indexes straight into the story's card list, and the card there must carry
        // a non-null subtitle model because the view reads its value.
        holder.updateFromModel(((Card) item.getCards().get(position)).getcJson().getStorySubtitle());
    }

    @NonNull
    @Override
    public StorySubtitleView createViewHolder(ViewGroup parent) {
        return StorySubtitleView_.createView(context);
    }

    @Override
    public void saveViewState(Bundle outState, StorySubtitleView holder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, StorySubtitleView holder, int position) {

    }
}
