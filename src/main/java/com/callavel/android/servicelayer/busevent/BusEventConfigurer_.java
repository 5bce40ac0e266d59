package com.callavel.android.servicelayer.busevent;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton. The first getInstance call builds it and runs configure; later calls return that same
 * instance, so the default EventBus is installed once.
 */
public final class BusEventConfigurer_ extends BusEventConfigurer {
    private Context context_;
    private static BusEventConfigurer_ instance_;

    private BusEventConfigurer_(Context context) {
        context_ = context;
    }

    public static BusEventConfigurer_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BusEventConfigurer_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        configure();
    }
}
