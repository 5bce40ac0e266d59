/*
 * LinearLayout base for list rows that fill themselves from one data object through bind.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class SimpleLinearLayoutRecyclerViewItem<O> extends LinearLayout {

    public SimpleLinearLayoutRecyclerViewItem(Context context) {
        super(context);
    }

    public abstract void bind(O object);
}
