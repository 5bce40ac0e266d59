/*
 * Builds a ListAdapter bound to a context: create calls the private constructor, which stores the
 * context and then copies it into rootContext, the field the row factory reads.
 */
package com.callavel.android.maplist.list;

import android.content.Context;

public final class ListAdapter_
        extends ListAdapter
{

    private Context context_;

    private ListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ListAdapter_ create(Context context) {
        return new ListAdapter_(context);
    }

    private void init_() {
        rootContext = context_;
    }

}
