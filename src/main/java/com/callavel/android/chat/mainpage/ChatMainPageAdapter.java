/*
 * Feeds the chat overview list from a mixed list of row objects. Each row's class selects a view
 * type. The view type selects which item view is built, and bindItem casts the row back by
 * checking the built view's class. These three mappings therefore have to stay in step. String
 * rows become header rows, and no item state is saved.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.servicelayer.dao.ChatMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatMainPageAdapter extends RecyclerViewAdapterBase<Object, View> {
    @RootContext
    Context context;

    /**
     * Null until setItems is first called, and the count is 0 until then.
     */
    private List<Object> rows;
    Set<Class<? extends Object>> registeredTypes = new HashSet<>();


    @Override
    public int getBodyItemCount() {
        if (rows != null) {
            return rows.size();
        } else {
            return 0;
        }
    }


    @Override
    public int getBodyItemViewType(int position) {
        // Examples: an explain model gives 8, a ChatMessage gives 9, a new-message model gives 10,
        // and anything else, such as a header String, gives 7.
        Object ob = rows.get(position);
        if (ob instanceof ChatMainPageExplainItemModel) {
            return 8;
        } else if (ob instanceof ChatMessage) {
            return 9;
        } else if (ob instanceof ChatMainPageNewMessageModel) {
            return 10;
        } else {
            return 7;
        }

    }


    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 9:
                return ChatMainPageMessageItem_.build(context);
            case 8:
                return ChatMainPageExplainItem_.build(context);
            case 10:
                return ChatMainPageNewMessageItem_.build(context);
            // Type 7 and any other value build a header item; bindItem then casts that row to
            // String.
            default:
                return ChatMainPageHeaderItem_.build(context);
        }
    }


    @Override
    protected void bindItem(RecyclerViewWrapper<View> holder, int position) {
        // Explain items get no data, because their content is fixed by their layout.
        if (holder.getView() instanceof ChatMainPageMessageItem) {
            ((ChatMainPageMessageItem) holder.getView()).bindMessage((ChatMessage) rows.get(position));
        } else if (holder.getView() instanceof ChatMainPageHeaderItem) {
            ((ChatMainPageHeaderItem) holder.getView()).setTitle((String) rows.get(position));
        } else if (holder.getView() instanceof ChatMainPageNewMessageItem) {
            ((ChatMainPageNewMessageItem) holder.getView()).bindMessage((ChatMainPageNewMessageModel) rows.get(position));
        }
    }


    @Override
    protected void saveItemState(Bundle outState, View itemView, int position) {
    }

    @Override
    protected void restoreItemState(Bundle inState, View itemView, int position) {
    }

    /**
     * No view type asks for saved state, and the two hooks above do nothing.
     */
    @Override
    protected boolean shouldSaveState(int viewType) {
        return false;
    }


    @Override
    public void setItems(List<Object> items) {
        registeredTypes.clear();
        rows = items;
    }

}
