package com.callavel.android.servicelayer.user;

import android.content.Context;

import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.db.DbManager_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Lazily created singleton. The instance is stored before its beans are injected, because
 * VolleyRequests_, VolleyClient_ and MixPanelService_ inject it back.
 */
public final class UserService_ extends UserService {
    private Context context_;
    private static UserService_ instance_;

    private UserService_(Context context) {
        context_ = context;
    }

    public static UserService_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // dbManager must be set before init, which reads it.
        dbManager = DbManager_.getInstance(context_);
        volleyRequests = VolleyRequests_.getInstance(context_);
        mixPanelService = MixPanelService_.getInstance_(context_);
        accommodationService = AccommodationService_.getInstance(context_);
        init();
    }
}
