/*
 * Supplies the row views for a list of MiniStory items. The base adapter keeps the items, and this
 * subclass only builds each row as a ListFragmentItem through its generated factory, using the
 * injected root context.
 */
package com.callavel.android.maplist.list;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;
import com.callavel.android.stories.model.MiniStory;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ListAdapter extends SimpleRecyclerViewAdapter<MiniStory, ListFragmentItem> {

    @RootContext
    public Context rootContext;

    public ListAdapter() {
    }

    @Override
    protected ListFragmentItem onCreateItemView(ViewGroup parent, int type) {
        // Relies on rootContext already being set; ListAdapter_.create assigns it before the
        // adapter is returned.
        return ListFragmentItem_.create(rootContext);
    }

}
