package com.callavel.android.reusablecomponents.recyclerview;

import android.widget.LinearLayout;

public abstract class SimpleLinearLayoutRecyclerViewItem<O> extends LinearLayout {

    protected SimpleLinearLayoutRecyclerViewItem(){
        super(null);
    }

    /**
     * Called by SimpleRecyclerViewAdapterLinear with the item at the bound position.
     */
    public abstract void bind(O object);
}
