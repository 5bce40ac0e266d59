/*
 * Creates the adapter bean for a given context and puts that context into the inherited field that
 * onCreateItemView uses to build header and row views.
 */
package com.callavel.android.storytable;

import android.content.Context;

public final class StoryTableAdapter_ extends StoryTableAdapter {

    private Context context17;

    private StoryTableAdapter_(Context context) {
        context17 = context;
        injectContext();
    }

    public static StoryTableAdapter_ create(Context context) {
        return new StoryTableAdapter_(context);
    }

    private void injectContext() {
        context = context17;
    }
}
