/*
 * Feeds a list of CategoryWsModel items into SearchCategoriesView cells. Each body row is created
 * through SearchCategoriesView_.create and bound by passing the item at its position to the view's
 * bind method. The list is held by reference and can be replaced with setCategories, after which
 * the caller must notify the adapter itself. No per-row state is saved or restored.
 */
package com.callavel.android.searchcategories;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

import java.util.List;

public class SearchCategoriesAdapter extends RecyclerViewAdapterBase<CategoryWsModel, SearchCategoriesView> {

    private Context context;
    private List<CategoryWsModel> categories;

    public SearchCategoriesAdapter(Context context, List<CategoryWsModel> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    protected SearchCategoriesView onCreateItemView(ViewGroup parent, int viewType) {
        return SearchCategoriesView_.create(context);
    }

    @Override
    public void bindItem(RecyclerViewWrapper<SearchCategoriesView> wrapper, int position) {
        SearchCategoriesView searchItemView = wrapper.getView();
        searchItemView.bind(categories.get(position));
    }

    @Override
    public int getBodyItemViewType(int position) {
        // Every body row returns the same type, so all cells are built by onCreateItemView and are
        // recycled between any positions.
        return 6;
    }

    @Override
    public int getBodyItemCount() {
        // A null list, as when the fragment has neither restored nor received categories yet,
        // counts as zero rows.
        return categories != null ? categories.size() : 0;
    }

    public List<CategoryWsModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryWsModel> categories) {
        // Only swaps the reference; nothing here calls notifyDataSetChanged, so the fragment does
        // that right after.
        this.categories = categories;
    }

    @Override
    protected boolean shouldSaveState(int position) {
        return false;
    }

    @Override
    protected void restoreItemState(Bundle state, SearchCategoriesView view, int position) {

    }

    @Override
    protected void saveItemState(Bundle state, SearchCategoriesView view, int position) {

    }
}
