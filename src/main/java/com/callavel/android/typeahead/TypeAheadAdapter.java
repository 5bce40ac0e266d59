/*
 * Feeds the type-ahead list. setModels records the list and the set of row types it contains, and
 * each row's view type is that type's index within the set. onCreateItemView maps the index back
 * to a header, story or history row view. Binding hands the row's model to the view's bindModel,
 * and no per-row state is saved.
 */
package com.callavel.android.typeahead;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.utils.SetUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TypeAheadAdapter
        extends RecyclerViewAdapterBase<TypeAheadRecyclerViewModel, TypeAbstractAheadItemView>
{

    /**
     * Holds the distinct row types in the current models. It is rebuilt on every setModels, so
     * view type numbers depend on which types the list holds.
     */
    private Set<TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType> itemTypes = new HashSet<>();

    public Activity activity;

    public TypeAheadAdapter(Activity activity) {
        this.activity = activity;
    }

    ArrayList<TypeAheadRecyclerViewModel> models;

    @Override
    public int getBodyItemCount() {
        if(models != null) {

            String size = "Size: " + models.size();
            return models.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public int getBodyItemViewType(int position) {
        TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType type = models.get(position).getType();
        return SetUtil.indexOf(itemTypes, type);
    }

    @Override
    public void bindItem(RecyclerViewWrapper<TypeAbstractAheadItemView> rvWrapper,
                         int position)
    {
        TypeAbstractAheadItemView itemView = rvWrapper.getView();
        TypeAheadRecyclerViewModel model = models.get(position);
        itemView.bindModel(model);
    }

    @Override
    protected boolean shouldSaveState(int itemViewType) {
        return false;
    }

    @Override
    protected void restoreItemState(Bundle savedState, TypeAbstractAheadItemView itemView,
                                  int position)
    {

    }

    @Override
    protected void saveItemState(Bundle savedState, TypeAbstractAheadItemView itemView,
                                  int position)
    {

    }

    @Override
    protected TypeAbstractAheadItemView onCreateItemView(ViewGroup parent, int viewType)
    {
        // viewType is turned back into a type by its position in a list copied from itemTypes in
        // iteration order. This and getBodyItemViewType must therefore agree on that order, and
        // itemTypes must not change in between. Both header kinds use the same view, which decides
        // about the clear button in bindModel.
        List<TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType> typeAheadRecyclerViewModelTypes = new ArrayList<TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType>(itemTypes);
        TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType type = typeAheadRecyclerViewModelTypes.get(viewType);


        switch (type) {
            case header:
                return TypeAheadHeaderView_.newInstance(activity);
            case headerWithRemoveButton:
                return TypeAheadHeaderView_.newInstance(activity);
            case storyItem:
                return TypeAheadItemView_.newInstance(activity);
            case historyItem:
                return TypeAheadHistoryItemView_.newInstance(activity);
            default:
                return null;
        }
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up here. A
     * null list leaves no types and zero rows.
     */
    public void setModels(ArrayList<TypeAheadRecyclerViewModel> models) {
        itemTypes.clear();
        if(models != null) {
            for (TypeAheadRecyclerViewModel model : models) {
                itemTypes.add(model.getType());
            }
        }
        this.models = models;
    }
}
