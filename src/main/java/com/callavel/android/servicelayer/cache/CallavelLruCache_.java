package com.callavel.android.servicelayer.cache;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton. The first getInstance call builds it; later calls return that same instance.
 */
public final class CallavelLruCache_ extends CallavelLruCache {
    private Context context_;
    private static CallavelLruCache_ instance_;

    private CallavelLruCache_(Context context) {
        context_ = context;
    }

    public static CallavelLruCache_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, so no Activity is held for the singleton's
            // lifetime.
            instance_ = new CallavelLruCache_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }
}
