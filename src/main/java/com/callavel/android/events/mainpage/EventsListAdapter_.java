/*
 * Builds the adapter from a Context. It fills the activity field only when the context is an
 * Activity, and it always runs setUpDelegates, so the delegate exists before any setDate call.
 */
package com.callavel.android.events.mainpage;

import android.app.Activity;
import android.content.Context;

public final class EventsListAdapter_ extends EventsListAdapter {

    private Context context;

    private EventsListAdapter_(Context context) {
        this.context = context;
        initRootContext();
    }

    public static EventsListAdapter_ create(Context context) {
        return new EventsListAdapter_(context);
    }

    private void initRootContext() {
        if (context instanceof Activity) {
            this.activity = ((Activity) context);
        } else {
            String message = ("Due to Context class " + context.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated";
        }
        setUpDelegates();
    }

}
