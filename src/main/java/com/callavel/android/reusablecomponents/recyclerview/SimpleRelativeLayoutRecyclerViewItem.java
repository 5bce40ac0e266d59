/*
 * RelativeLayout base for list rows that fill themselves from one data object through bind.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class SimpleRelativeLayoutRecyclerViewItem<O> extends RelativeLayout {

    public SimpleRelativeLayoutRecyclerViewItem(Context context) {
        super(context);
    }

    public abstract void bind(O object);
}
