/*
 * Creates and binds the category row views for the adapter. It accepts any item through
 * matchesItem, builds each row as an EventsCategoryItemLayout from the context passed in, and
 * binds the model at the row's position. View state is neither saved nor restored.
 */
package com.callavel.android.events.category;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;

import java.util.List;

public class EventsCategoryAdapterDelegate extends BasicAdapterDelegate<List<EventCategoryModel>, EventsCategoryItemLayout> {

    public EventsCategoryAdapterDelegate(int supportedItemViewType, Context context) {
        super(supportedItemViewType, context);
    }

    @Override
    public boolean isForPosition(int position) {
        // Never matches by position alone; matching is done only through matchesItem.
        return false;
    }

    @NonNull
    @Override
    public boolean matchesItem(@NonNull List<EventCategoryModel> items, int position) {
        // Every position matches, so this delegate serves all rows of the list it is given.
        return true;
    }

    @Override
    public void restoreViewState(Bundle stateBundle, EventsCategoryItemLayout viewToBind, int position) {

    }

    @NonNull
    @Override
    public EventsCategoryItemLayout createViewHolder(ViewGroup parent) {
        return EventsCategoryItemLayout_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EventCategoryModel> items, int position, @NonNull EventsCategoryItemLayout bindingToHolder) {
        // The position must be a valid index into items.
        EventCategoryModel item = items.get(position);
        bindingToHolder.bindModel(item);
    }

    @Override
    public void saveViewState(Bundle stateBundle, EventsCategoryItemLayout viewToBind, int position) {

    }
}
