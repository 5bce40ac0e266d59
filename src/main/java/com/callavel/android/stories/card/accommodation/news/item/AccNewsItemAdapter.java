/*
 * Supplies news rows to a RecyclerView: the shared simple adapter base holds the items, and this
 * subclass only builds each row view from the injected root context.
 */
package com.callavel.android.stories.card.accommodation.news.item;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AccNewsItemAdapter  extends SimpleRecyclerViewAdapter<AccNewsItemModel, AccNewsItemLayout> {

    @RootContext
    Context rootContext;

    @Override
    protected AccNewsItemLayout onCreateItemView(ViewGroup parent, int viewType) {
        // The generated layout factory returns a row whose layout is already inflated and whose
        // views are bound; viewType is not used.
        return AccNewsItemLayout_.create(rootContext);
    }
}
