/*
 * Adapter delegate that creates StoryWaterReportView rows and hands each one the Story card at the
 * bound position. The view itself then loads the image, text, click action and weather.
 */
package com.callavel.android.stories.card.storywaterreport;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class StoryWaterReportAdapterDelegate extends BasicAdapterDelegate<Story, StoryWaterReportView> {

    public StoryWaterReportAdapterDelegate(
            int viewType, Context context) {

        super(
                viewType,
                context);

    }

    @Override
    public boolean isForPosition(
            int viewType) {
        // Returns false for every view type, so this check never claims a position for this
        // delegate.
        return false;
    }

    @Override
    public void onBindViewHolder(
            @NonNull Story story,
            int position,
            @NonNull StoryWaterReportView viewHolder) {
        // position indexes story.getCards(), so it must be within that list.
        viewHolder.bindCard(story.getCards().get(position));
    }

    @NonNull
    @Override
    public StoryWaterReportView createViewHolder(
            ViewGroup parent) {
        // build inflates the layout and injects the services before returning, so bindCard can use
        // them at once.
        return StoryWaterReportView_.build(context);
    }

    @Override
    public void saveViewState(
            Bundle outState,
            StoryWaterReportView viewHolder,
            int position) {

    }

    @Override
    public void restoreViewState(
            Bundle savedInstanceState,
            StoryWaterReportView viewHolder,
            int position) {

    }

}
