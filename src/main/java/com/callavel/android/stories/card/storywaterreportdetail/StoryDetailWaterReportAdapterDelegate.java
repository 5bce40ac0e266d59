/*
 * Binds the water report detail card of a story into a StoryDetailWaterReportView.
 * createViewHolder builds the view through StoryDetailWaterReportView_.create, and
 * onBindViewHolder takes the card at the adapter position from the story's card list and passes it
 * to bindCard. No view state is saved or restored.
 */
package com.callavel.android.stories.card.storywaterreportdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

/**
 * adapter delegate that hands the water report detail card of a story to its view
 */
public class StoryDetailWaterReportAdapterDelegate extends BasicAdapterDelegate<Story, StoryDetailWaterReportView> {

    public StoryDetailWaterReportAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story items, int position, @NonNull StoryDetailWaterReportView holder) {
        // The adapter position indexes straight into getCards(), so the story's card list must
        // line up with the adapter positions.
        holder.bindCard(items.getCards().get(position));
    }

    @NonNull
    @Override
    public StoryDetailWaterReportView createViewHolder(ViewGroup parent) {
        return StoryDetailWaterReportView_.create(context);
    }

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    public void saveViewState(Bundle outState, StoryDetailWaterReportView viewHolder, int position) {
    }

    @Override
    public void restoreViewState(Bundle savedInstance, StoryDetailWaterReportView viewHolder, int position) {
    }

}
