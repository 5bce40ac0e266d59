/*
 * Deprecated adapter that shows a list of CategoryWsModel, one CarouselCategoriesView per entry,
 * built from the context given at construction. It keeps the list reference it was given rather
 * than a copy, uses a single view type, and opts out of per-item state saving, so the save and
 * restore hooks do nothing.
 */
package com.callavel.android.carouselcategories;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

import java.util.List;

@Deprecated
public class CarouselCategoriesAdapter extends RecyclerViewAdapterBase<CategoryWsModel, CarouselCategoriesView> {

    private Context context;
    private List<CategoryWsModel> categories;

    public CarouselCategoriesAdapter(Context context, List<CategoryWsModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getBodyItemCount() {
        // A null list counts as zero items, so bindItem is never asked for a position in that
        // case.
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    @Override
    public void bindItem(final RecyclerViewWrapper<CarouselCategoriesView> holder, final int position) {
        // The view is bound straight from the stored list, so changes to that list show up only
        // after the adapter is notified.
        holder.getView().bind(categories.get(position));
    }

    @Override
    protected CarouselCategoriesView onCreateItemView(ViewGroup parent, int viewType) {
        return CarouselCategoriesView_.build(context);
    }

    @Override
    public int getBodyItemViewType(int position) {
        // Every body position returns the same view type, so all rows can reuse one pool of views.
        return 6;
    }

    @Override
    protected boolean shouldSaveState(int position) {
        // Returning false for every position opts out of state saving, which matches the empty
        // save and restore hooks below.
        return false;
    }

    @Override
    protected void restoreItemState(Bundle bundle, CarouselCategoriesView view, int position) {
    }

    @Override
    protected void saveItemState(Bundle bundle, CarouselCategoriesView view, int position) {
    }

}
