/*
 * Feeds a list of categories into a RecyclerView, with one DashboardHeaderCategoryView per
 * category, built through its build method and bound by index. The list reference is kept as given
 * and can be swapped with setCategories. After a swap the caller must notify the adapter itself.
 */
package com.callavel.android.stories.card.dashboardheader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class DashboardHeaderCategoryAdapter extends RecyclerViewAdapterBase<CategoryWsModel, DashboardHeaderCategoryView> {

    private Context context;
    /**
     * Starts as an empty list, but the constructor replaces it, and a null list is accepted:
     * getBodyItemCount then reports zero.
     */
    private List<CategoryWsModel> categories = new ArrayList<>();

    public DashboardHeaderCategoryAdapter(Context context, List<CategoryWsModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    protected DashboardHeaderCategoryView onCreateItemView(ViewGroup parent, int viewType) {
        return DashboardHeaderCategoryView_.build(context);
    }

    @Override
    public void bindItem(RecyclerViewWrapper<DashboardHeaderCategoryView> viewWrapper, int index) {
        DashboardHeaderCategoryView mainPageCategoryView = viewWrapper.getView();
        mainPageCategoryView.bind(categories.get(index));
    }

    @Override
    public int getBodyItemCount() {
        // Null counts as empty; for example, a header model with no categories shows zero tiles
        // instead of throwing.
        return categories != null ? categories.size() : 0;
    }

    /**
     * Only swaps the reference. DashboardHeaderView calls notifyDataSetChanged() right after setting the categories.
     */
    public void setCategories(List<CategoryWsModel> categories) {
        this.categories = categories;
    }

    @Override
    public int getBodyItemViewType(int index) {
        // Every category tile reports the same view type.
        return 6;
    }

    @Override
    protected boolean shouldSaveState(int viewType) {
        // Reports that every view type keeps state, while saveItemState and restoreItemState store
        // nothing.
        return true;
    }

    @Override
    protected void saveItemState(Bundle instanceState, DashboardHeaderCategoryView view, int position) {

    }

    @Override
    protected void restoreItemState(Bundle instanceState, DashboardHeaderCategoryView view, int position) {

    }
}
