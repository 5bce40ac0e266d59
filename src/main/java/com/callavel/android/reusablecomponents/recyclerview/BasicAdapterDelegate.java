package com.callavel.android.reusablecomponents.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.model.Story;

/**
 * Items are cast to Story here. Delegates whose data source is not a Story override matchesItem,
 * or it throws ClassCastException.
 */
public abstract class BasicAdapterDelegate <T, V extends View> implements AdapterDelegate<T, V> {

    protected int viewType;
    protected Context context;

    public BasicAdapterDelegate(int viewType, Context context) {
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public boolean matchesItem(T positionItem, int position) {
        return matchesStory((Story)positionItem, position);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public boolean matchesStory(@NonNull Story story, int position) {
        // NO_POSITION would be out of range for the card list, so it never matches.
        if (position != RecyclerView.NO_POSITION) {
            // viewType doubles as the CardTypeEnum value to compare with. position must lie within
            // story.getCards(), or get throws.
            return ((Card) story.getCards().get(position)).getType() == CardTypeEnum.typeForValue(viewType);
        } else {
            return false;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // just override in sub classes with no need
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // just override in sub classes with no need
    }
}
