/*
 * Builds the one DbManager on first use from the application context, so the singleton never holds
 * a shorter-lived context, and returns that instance on every later call.
 */
package com.callavel.android.servicelayer.db;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Lazily created singleton; every caller gets the instance built on the first call.
 */
public final class DbManager_ extends DbManager {
    private Context context_;
    private static DbManager_ instance_;

    private DbManager_(Context context) {
        context_ = context;
    }

    public static DbManager_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DbManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The context must be in place before init(), which opens the database with it.
        this.context = context_;
        init();
    }
}
