/*
 * Builds a FilterAdapter and assigns the given context to its context field in the constructor, so
 * it is set before any row is created.
 */
package com.callavel.android.maplist.filter;

import android.content.Context;

public final class FilterAdapter_
    extends FilterAdapter
{

    private Context rootContext;
    
    private FilterAdapter_(Context context) {
        rootContext = context;
        injectContext();
    }

    public static FilterAdapter_ newInstance(Context context) {
        return new FilterAdapter_(context);
    }

    private void injectContext() {
        context = rootContext;
    }

}
