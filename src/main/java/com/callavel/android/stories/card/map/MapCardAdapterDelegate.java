/*
 * Adapter delegate for the dashboard map card. It claims story cards of type dashMap, creates
 * MapCardView instances through MapCardView_.build, and calls initMap with null on each bind. When
 * the delegate is detached from the RecyclerView, it walks the attached children and destroys the
 * map of each MapCardView among them.
 */
package com.callavel.android.stories.card.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.model.Story;

public class MapCardAdapterDelegate extends BasicAdapterDelegate<Story, MapCardView> {

    public MapCardAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // getChildCount covers only the children currently attached, so views sitting in the
        // recycled pool are not reached by this loop.
        int itemCount = recyclerView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof MapCardView) {
                ((MapCardView) view).destroyMap();
            }
        }
    }

    @Override
    public boolean isForPosition(int position) {
        // Returns true for every position; the card-type check is made in matchesStory.
        return true;
    }

    @Override
    public boolean matchesStory(@NonNull Story story, int index) {
        // An index of -1 is rejected before get, which would throw on a negative index; other
        // out-of-range indexes still throw.
        if (index == -1) {
            return false;
        }
        Card card = story.getCards().get(index);
        return card.getType() == CardTypeEnum.dashMap;
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull MapCardView viewHolder) {
        // Passes null, so no story or card data reaches the map at bind time.
        viewHolder.initMap(null);
    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, MapCardView viewHolder, int gridIndex) {
    }

    @NonNull
    @Override
    public MapCardView createViewHolder(ViewGroup parent) {
        return MapCardView_.build(context);
    }

    @Override
    public void saveViewState(Bundle outState, MapCardView viewHolder, int gridIndex) {
    }
}
