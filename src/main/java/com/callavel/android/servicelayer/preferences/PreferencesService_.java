/*
 * Subclass that lazily creates one shared instance bound to the application context and injects
 * the application object before handing it out.
 */
package com.callavel.android.servicelayer.preferences;

import android.content.Context;

import com.callavel.android.CallavelApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferencesService_ extends PreferencesService {


    private PreferencesService_(Context context) {
    }

    public static PreferencesService_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside during setup and restored afterward,
            // so building the singleton leaves a caller's notifier in place.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PreferencesService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private static PreferencesService_ instance_;

    private void init_() {
        app = CallavelApp_.getInstance();
    }

}
