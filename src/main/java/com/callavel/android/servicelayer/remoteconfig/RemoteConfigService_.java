/*
 * Subclass that lazily creates the single shared instance; nothing is injected, so init_ does no
 * work and the context passed in is not kept.
 */
package com.callavel.android.servicelayer.remoteconfig;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemoteConfigService_ extends RemoteConfigService {


    private RemoteConfigService_(Context context) {
    }

    public static RemoteConfigService_ getInstance_(Context context) {
        if (instance_ == null) {
            // The previous view-change notifier is set aside while the instance is built and put
            // back afterward.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RemoteConfigService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private static RemoteConfigService_ instance_;

    private void init_() {
    }

}
