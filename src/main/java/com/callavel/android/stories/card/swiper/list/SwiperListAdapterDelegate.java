/*
 * Binds the dashboard swiper of a story card into a SwiperListLayout built by
 * SwiperListLayout_.create. It forwards state saving and restoring to the layout, so the shown
 * story position survives recreation.
 */
package com.callavel.android.stories.card.swiper.list;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;

/**
 * adapter delegate that hands the dashboard swiper of a story card to the swiper layout
 */
public class SwiperListAdapterDelegate extends BasicAdapterDelegate<Story, SwiperListLayout> {

    public SwiperListAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story items, int position, @NonNull SwiperListLayout holder) {
        // The whole story goes along with the swiper data of the card at this adapter position,
        // and the layout fills its pager from the swiper's stories.
        holder.bindSwiper(items, items.getCards().get(position).getcJson().getDashSwiper());
    }

    @NonNull
    @Override
    public SwiperListLayout createViewHolder(ViewGroup parent) {
        return SwiperListLayout_.create(context);
    }

    @Override
    public void saveViewState(Bundle outState, SwiperListLayout viewHolder, int position) {
        // The layout stores its current story position under the key "storyPos".
        viewHolder.saveState(outState);
    }

    @Override
    public void restoreViewState(Bundle savedInstance, SwiperListLayout viewHolder, int position) {
        viewHolder.restoreState(savedInstance);
    }

    @Override
    public boolean isForPosition(int position) {
        return true;
    }
}
