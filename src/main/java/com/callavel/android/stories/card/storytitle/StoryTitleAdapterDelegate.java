/*
 * Binds a story title card in a delegate-based recycler adapter. On each bind it looks up the card
 * at the adapter position in the story's card list and passes that card's title model to a
 * StoryTitleView. It creates that view through the StoryTitleView_ factory, so the layout is
 * inflated before use.
 */
package com.callavel.android.stories.card.storytitle;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class StoryTitleAdapterDelegate extends BasicAdapterDelegate<Story, StoryTitleView> {


	public StoryTitleAdapterDelegate(int type, Context context) {
		super(type, context);
	}


	@Override
	public void onBindViewHolder(@NonNull Story availableItems, int position, @NonNull StoryTitleView storyTitleView) {
		// The position indexes directly into the story's card list, so it must be within that
		// list's range.
		Card card = availableItems.getCards().get(position);
		storyTitleView.showTitle(card.getcJson().getStoryTitle());
	}

	@NonNull
	@Override
	public StoryTitleView createViewHolder(ViewGroup parent) {
		// Uses the factory rather than the constructor because create also runs onFinishInflate,
		// which inflates the layout and binds titleText. The parent argument is not used.
		return StoryTitleView_.create(context);
	}

	@Override
	public void saveViewState(Bundle outState, StoryTitleView holder, int position) {

	}

	@Override
	public void restoreViewState(Bundle savedInstanceState, StoryTitleView holder, int position) {

	}

	@Override
	public boolean isForPosition(int position) {
		return false;
	}

}
