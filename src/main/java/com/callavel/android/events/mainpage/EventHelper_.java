/*
 * Lazily created single instance of EventHelper, tied to the application context.
 */
package com.callavel.android.events.mainpage;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventHelper_ extends EventHelper {

    private static EventHelper_ instance_;

    private EventHelper_(Context context) {
    }

    public static EventHelper_ getInstance(Context context) {
        if (instance_ == null) {
            // During construction the current notifier is swapped for null so the new bean
            // registers with no view notifier, then the previous one is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new EventHelper_(context.getApplicationContext());
            instance_.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init() {
    }

}
