/*
 * Adapter delegate that creates SnowReportCardView holders and binds each one to a card from the
 * Story. It passes the card together with its snow-report payload.
 */
package com.callavel.android.stories.card.snowreport;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class SnowReportAdapterDelegate extends BasicAdapterDelegate<Story, SnowReportCardView> {

    public SnowReportAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @NonNull
    @Override
    public SnowReportCardView createViewHolder(ViewGroup parent) {
        // Uses the generated subclass so the layout is inflated and the service is injected before
        // binding.
        return SnowReportCardView_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull SnowReportCardView viewHolder) {

        // The position selects the card within the Story's card list. The same card is read again
        // below and passed alongside its payload.
        SnowReportCardModel snowReportCardModel = item.getCards().get(position).getcJson().getSnowReport();
        viewHolder.bind(item.getCards().get(position), snowReportCardModel);

    }

    @Override
    public void saveViewState(Bundle savedState, SnowReportCardView viewHolder, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedState, SnowReportCardView viewHolder, int position) {

    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }
}
