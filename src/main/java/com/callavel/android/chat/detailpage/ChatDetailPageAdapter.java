/*
 * RecyclerView adapter that shows chat messages with one ChatDetailMessageItem per message.
 * setItems stores the list reference, getBodyItemCount falls back to zero while no list is set,
 * and bindItem passes each position's message to its row. No per-item state is saved or restored.
 */
package com.callavel.android.chat.detailpage;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.servicelayer.dao.ChatMessage;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatDetailPageAdapter extends RecyclerViewAdapterBase<ChatMessage, ChatDetailMessageItem>
{
    private List<ChatMessage> messages;


    @RootContext
    Context context;


    /**
     * onCreateItemView ignores viewType, so this value only has to stay the same for every
     * position.
     */
    @Override
    public int getBodyItemViewType(final int position)
    {
        // every message row uses the same view type
        return 6;
    }

    @Override
    protected boolean shouldSaveState(final int position)
    {
        // Returning false for every position keeps the empty save and restore hooks from having
        // any effect.
        return false;
    }

    @Override
    protected void saveItemState(final Bundle bundle,
                                   final ChatDetailMessageItem showTopicListViewRowItem, final int pos)
    {

    }

    @Override
    protected void restoreItemState(final Bundle bundle,
                                      final ChatDetailMessageItem showTopicListViewRowItem, final int pos)
    {

    }

    @Override
    public int getBodyItemCount()
    {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return (messages != null) ? messages.size() : 0;
    }

    @Override
    protected ChatDetailMessageItem onCreateItemView(final ViewGroup parent, final int viewType)
    {
        // Rows are built through ChatDetailMessageItem_.build, which inflates the layout and binds
        // the fields that bindMessage needs.
        return ChatDetailMessageItem_.build(context);
    }

    @Override
    protected void bindItem(final RecyclerViewWrapper<ChatDetailMessageItem> holder, final int position)
    {
        holder.getView().bindMessage(messages.get(position));
    }

    /**
     * The list is kept by reference and no change notification is sent here, so callers refresh
     * the adapter after calling this.
     */
    @Override
    public void setItems(final List<ChatMessage> items)
    {
        this.messages = items;
    }
}
