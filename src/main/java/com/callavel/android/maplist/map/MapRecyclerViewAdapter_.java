/*
 * Adapter subclass built through getInstance, which creates a new instance on every call and
 * stores the given context as the root context used to build item views.
 */
package com.callavel.android.maplist.map;

import android.content.Context;

public final class MapRecyclerViewAdapter_
    extends MapRecyclerViewAdapter
{

    private Context rootContext;

    private MapRecyclerViewAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    public static MapRecyclerViewAdapter_ getInstance(Context context) {
        return new MapRecyclerViewAdapter_(context);
    }

    private void init_() {
        context = rootContext;
    }

}
