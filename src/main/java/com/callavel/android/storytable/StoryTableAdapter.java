/*
 * Feeds the story table RecyclerView from one flat list that mixes section headlines and table
 * rows. setModels flattens the models into that list, with each headline String followed by that
 * model's rows. The view-type, count and bind methods then read the list by position: String
 * entries become headers and all other entries become rows. No per-item state is saved or
 * restored.
 */
package com.callavel.android.storytable;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class StoryTableAdapter extends RecyclerViewAdapterBase<Object, View> {

    /**
     * Holds String headlines and StoryTableModelRow entries. It is null until setModels runs, and
     * the count is zero until then.
     */
    private List<Object> rows;

    @RootContext
    Context context;

    @Override
    protected void bindItem(RecyclerViewWrapper<View> holder, int position) {

        // The branch follows the view created for the type from getBodyItemViewType, so a header
        // view always receives a String and a row view a StoryTableModelRow.
        if (holder.getView() instanceof StoryTableRowView) {
            ((StoryTableRowView)holder.getView()).bindRow((StoryTableModelRow) rows.get(position));
        }
        else {
            ((StoryTableViewHeader)holder.getView()).setHeaderText((String)rows.get(position));
        }
    }

    @Override
    protected void restoreItemState(Bundle state, View view, int position) {
    }

    @Override
    protected boolean shouldSaveState(int position) {
        return false;
    }

    @Override
    protected void saveItemState(Bundle state, View view, int position) {
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return StoryTableViewHeader_.create(context);
        } else {
            return StoryTableRowView_.create(context);
        }
    }

    @Override
    public int getBodyItemViewType(int position) {

        if (rows.get(position) instanceof String) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public int getBodyItemCount() {
        if (rows != null) {
            return rows.size();
        } else {
            return 0;
        }
    }

    /**
     * Example: model one has headline "A" and rows r1 and r2, and model two has an empty headline
     * and row r3. The result is ["A", r1, r2, r3], which gives one header and then three rows. Any
     * earlier list is replaced, and this method does not notify observers.
     */
    public void setModels(ArrayList<StoryTableModel> models) {

        this.rows = new ArrayList<>();

        for (StoryTableModel model : models) {

            if (!TextUtils.isEmpty(model.getHeadline())) {
                this.rows.add(model.getHeadline());
            }

            if (model.getRows() != null) {
                this.rows.addAll(model.getRows());
            }

        }

    }
}
