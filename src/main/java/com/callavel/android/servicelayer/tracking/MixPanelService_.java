/*
 * Subclass that builds the single tracking service on first request: it keeps the application
 * context, fetches each dependent service from its own factory, then calls init to create the
 * client. Every later call returns that same instance.
 */
package com.callavel.android.servicelayer.tracking;

import android.content.Context;

import com.callavel.android.CallavelApp_;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MixPanelService_ extends MixPanelService {


    /**
     * Application context, used only to obtain the dependent services in init_.
     */
    private Context context_;

    private MixPanelService_(Context context) {
        context_ = context;
    }

    public static MixPanelService_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MixPanelService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private static MixPanelService_ instance_;

    private void init_() {
        app = CallavelApp_.getInstance();
        userService = UserService_.getInstance_(context_);
        diaryService = DiaryService_.getInstance(context_);
        accommodationService = AccommodationService_.getInstance(context_);
        locService = LocationService_.create(context_);
        // init() comes last because it reads app, which must already be assigned.
        init();
    }

}
