/*
 * Holds the single AccommodationService instance and wires its dependencies. getInstance creates
 * the instance on its first call, using the application context. It fills dbManager and
 * volleyRequests from their own singletons and then calls initDaos, so the DAOs exist before the
 * instance is returned.
 */
package com.callavel.android.servicelayer.accommodation;

import android.content.Context;

import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.db.DbManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccommodationService_ extends AccommodationService {
    private Context context;
    private static AccommodationService_ instance;

    private AccommodationService_(Context context) {
        this.context = context;
    }

    public static AccommodationService_ getInstance(Context context) {
        if (instance == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AccommodationService_(context.getApplicationContext());
            instance.injectFields();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void injectFields() {
        dbManager = DbManager_.getInstance(context);
        volleyRequests = VolleyRequests_.getInstance(context);
        initDaos();
    }
}
