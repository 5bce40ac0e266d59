/*
 * Adapter delegate that shows a story card's dashboard web view content. It builds each view with
 * DashWebViewCardView_.create and binds the card model taken from the story's card list.
 */
package com.callavel.android.stories.card.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class DashWebviewCardAdapterDelegate extends BasicAdapterDelegate<Story, DashWebViewCardView> {

    public DashWebviewCardAdapterDelegate(int cardType, Context context) {
        super(cardType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Story data, int position, @NonNull DashWebViewCardView webViewCardView) {
        // The position indexes the story's card list, and only the dashWebview part of the card
        // JSON is read. When that part is null, bind is skipped and the view keeps whatever it
        // showed before.
        WebviewCardModel cardModel = ((Card) data.getCards().get(position)).getcJson().getDashWebview();
        if (cardModel != null) {
            webViewCardView.bind(cardModel);
        }
    }

    @Override
    @NonNull
    public DashWebViewCardView createViewHolder(ViewGroup parent) {
        return DashWebViewCardView_.create(context);
    }

    @Override
    public void saveViewState(Bundle outState, DashWebViewCardView viewHolder, int adapterId) {
        // nothing to do
    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, DashWebViewCardView viewHolder, int adapterId) {
        // nothing to do
    }
}
