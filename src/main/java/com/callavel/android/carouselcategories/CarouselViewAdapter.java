/*
 * Turns a list of CarouselViewModel into CarouselView items for the base recycler adapter. The
 * item count comes from the list, and each view is built with CarouselView_.build and bound to the
 * model at its position. setViewModels only swaps the list reference and sends no change
 * notification itself.
 */
package com.callavel.android.carouselcategories;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

import java.util.List;

public class CarouselViewAdapter extends RecyclerViewAdapterBase<CarouselViewModel, CarouselView> {

    private List<CarouselViewModel> viewModels;
    private Context context;

    public CarouselViewAdapter(Context context, List<CarouselViewModel> viewModels) {
        this.viewModels = viewModels;
        this.context = context;
    }

    @Override
    public int getBodyItemCount() {
        // A null list counts as 0 items, so the adapter can exist before data arrives.
        return viewModels != null ? viewModels.size() : 0;
    }

    @Override
    public void bindItem(RecyclerViewWrapper<CarouselView> holder, int position) {
        // The position indexes the list directly and is also passed to bind, where 0 selects the
        // category-only tap behaviour.
        holder.getView().bind(viewModels.get(position), position);
    }

    @Override
    protected CarouselView onCreateItemView(ViewGroup parent, int viewType) {
        // Every item view uses the context given to the constructor, not the parent's context.
        return CarouselView_.build(context);
    }

    public void setViewModels(List<CarouselViewModel> viewModels) {
        this.viewModels = viewModels;
    }

    @Override
    public int getBodyItemViewType(int position) {
        // All body items share one view type, 6.
        return 6;
    }

    @Override
    protected boolean shouldSaveState(int viewType) {
        // No per-item state is kept, which is why the save and restore hooks below are empty.
        return false;
    }

    @Override
    protected void saveItemState(Bundle bundle, CarouselView view, int position) {

    }

    @Override
    protected void restoreItemState(Bundle bundle, CarouselView view, int position) {

    }

}
