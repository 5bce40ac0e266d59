/*
 * Builds the dashboard header card for a story list. It binds the card to the story and to the
 * header data of the card at the position. Saving and restoring the scroll position is handed to
 * the view.
 */
package com.callavel.android.stories.card.dashboardheader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

public class DashboardHeaderAdapterDelegate extends BasicAdapterDelegate<Story, DashboardHeaderView> {

    public DashboardHeaderAdapterDelegate(int position, Context context) {
        super(position, context);
    }

    /**
     * Returns true for every index.
     */
    @Override
    public boolean isForPosition(int i) {
        return true;
    }

    @Override
    @NonNull
    public DashboardHeaderView createViewHolder(ViewGroup parent) {
        // Uses build, not the constructor; the DashboardHeaderView constructor alone does not
        // inflate the layout.
        return DashboardHeaderView_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull DashboardHeaderView viewHolder) {
        // Header data comes from the card at this index. The whole story is passed on too, because
        // the view later posts its story id.
        Card card = story.getCards().get(position);
        viewHolder.bind(story, card.getcJson().getDashHeader());
    }

    @Override
    public void saveViewState(Bundle instanceState, DashboardHeaderView viewHolder, int position) {
        // The view stores its first visible category index in the bundle under the key
        // "firstVisiblePosition".
        viewHolder.saveScrollPosition(instanceState);
    }

    @Override
    public void restoreViewState(Bundle instanceState, DashboardHeaderView viewHolder, int position) {
        viewHolder.restoreScrollPosition(instanceState);
    }
}
