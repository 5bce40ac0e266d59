/*
 * Subclass of WellnessAdapter that keeps the context passed to getInstance_ and copies it into the
 * context field read by onCreateItemView.
 */
package com.callavel.android.stories.card.accommodation.wellness.list;

import android.content.Context;

public final class WellnessAdapter_
    extends WellnessAdapter
{

    private Context context_;

    private WellnessAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static WellnessAdapter_ getInstance_(Context context) {
        // Each call builds a new adapter; no instance is shared between callers.
        return new WellnessAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

}
