/*
 * Builds DetailFilterAdapter objects with the given context copied into its context field;
 * getInstance_ creates a new adapter on every call.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;

public final class DetailFilterAdapter_
        extends DetailFilterAdapter {

    private Context context_;

    private DetailFilterAdapter_(Context context) {
        context_ = context;
        injectContext_();
    }

    public static DetailFilterAdapter_ getInstance_(Context context) {
        return new DetailFilterAdapter_(context);
    }

    private void injectContext_() {
        context = context_;
    }
}
