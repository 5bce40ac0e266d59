/*
 * Creation path for the list adapter. The private constructor stores the given context and copies
 * it into the parent's context field, so rows built through create have a context.
 */
package com.callavel.android.publictransport;

import android.content.Context;

public final class PublicTransportListAdapter_ extends PublicTransportListAdapter {
    private Context context_;

    private PublicTransportListAdapter_(Context context) {
        context_ = context;
        assignContext();
    }

    public static PublicTransportListAdapter_ create(Context context) {
        return new PublicTransportListAdapter_(context);
    }

    private void assignContext() {
        context = context_;
    }
}
