/*
 * Adapter delegate for the standard web view card. It builds views with WebviewCardView_.create
 * and binds the model of the card at the given position in the story.
 */
package com.callavel.android.stories.card.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class WebviewCardAdapterDelegate extends BasicAdapterDelegate<Story, WebviewCardView> {

    public WebviewCardAdapterDelegate(int cardType, Context context) {
        super(cardType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story data, int position, @NonNull WebviewCardView webviewCardView) {
        // Prefers the storyWebview model and falls back to dashWebview, so cards carrying either
        // shape render with this view. If both are null, bind is skipped and the view keeps its
        // earlier content.
        WebviewCardModel cardModel = ((Card) data.getCards().get(position)).getcJson().getStoryWebview();

        if (cardModel == null) {
            cardModel = ((Card) data.getCards().get(position)).getcJson().getDashWebview();
        }
        if (cardModel != null) {
            webviewCardView.bind(cardModel);
        }
    }

    @Override
    @NonNull
    public WebviewCardView createViewHolder(ViewGroup parent) {
        return WebviewCardView_.create(context);
    }

    @Override
    public void saveViewState(Bundle outState, WebviewCardView viewHolder, int adapterId) {
        // nothing to do
    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, WebviewCardView viewHolder, int adapterId) {
        // nothing to do
    }
}
