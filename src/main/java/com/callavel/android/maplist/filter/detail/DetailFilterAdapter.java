/*
 * RecyclerView adapter that shows a list of DynamicFilter items and picks a row view by each
 * filter's type. getBodyItemViewType maps the type to a number, onCreateItemView builds the view
 * class for that number, and bindItem casts the holder's view back to that class and passes it the
 * filter. The three switches must therefore agree on the numbers 7 to 10. No per-item state is
 * saved or restored.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.stories.model.DynamicFilter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DetailFilterAdapter extends RecyclerViewAdapterBase<DynamicFilter, View> {

    @RootContext
    Context context;

    @Override
    public int getBodyItemViewType(int position) {
        // Example: a rangeSlider filter maps to 9, so onCreateItemView builds a
        // DetailFilterRangeSlider and bindItem calls bindRangeFilter on it. Any type not listed
        // falls to 7, the radio item.
        DynamicFilter filter = items.get(position);

        switch (filter.getType())
        {
            case dropdown:
                return 8;

            case rangeSlider:
                return 9;

            case singleRow:
                return 10;

            default:
                return 7;
        }
    }

    @Override
    protected void bindItem(RecyclerViewWrapper<View> holder, int position) {
        // The view type is derived again from the item, so the cast below matches the view that
        // onCreateItemView built for the same type.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 7:
                DetailFilterRadioItem radioItem = (DetailFilterRadioItem) holder.getView();
                radioItem.bindRadioFilter(items.get(position));
                break;
            case 8:
                DetailFilterDropDownItem dropDownItem = (DetailFilterDropDownItem) holder.getView();
                dropDownItem.bind(items.get(position));
                break;
            case 9:
                DetailFilterRangeSlider rangeSlider = (DetailFilterRangeSlider) holder.getView();
                rangeSlider.bindRangeFilter(items.get(position));
                break;
            case 10:
                DetailFilterSingleRowItem singleRowItem = (DetailFilterSingleRowItem) holder.getView();
                singleRowItem.bindSingleRowFilter(items.get(position));
                break;

            default:
                DetailFilterRadioItem defaultItem = (DetailFilterRadioItem) holder.getView();
                defaultItem.bindRadioFilter(items.get(position));
                break;
        }



    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int itemViewType) {
        switch (itemViewType)
        {
            case 7:
                // Every row view is built with the injected root context, not with the parent's
                // context.
                return DetailFilterRadioItem_.createRadioItem(context);
            case 8:
                return DetailFilterDropDownItem_.create(context);
            case 9:
                return DetailFilterRangeSlider_.createRangeSlider(context);
            case 10:
                return DetailFilterSingleRowItem_.createSingleRowItem(context);
            default:
                 return DetailFilterRadioItem_.createRadioItem(context);
        }

    }

    @Override
    protected void saveItemState(Bundle outState, View v, int index) {

    }

    @Override
    protected void restoreItemState(Bundle savedInstanceState, View v, int index) {

    }

    /**
     * Rows keep no per-item state here, which is why the save and restore hooks above are empty.
     */
    @Override
    protected boolean shouldSaveState(int index) {
        return false;
    }


}
