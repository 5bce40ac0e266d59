/*
 * Subclass whose onCreate fills the parent's service fields from their accessors and then runs the
 * parent's startup. Besides the stored services, it also obtains the event-bus configurer, diary,
 * image and Volley request instances without keeping them, so they exist before startup begins.
 */
package com.callavel.android;

import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.busevent.BusEventConfigurer_;
import com.callavel.android.servicelayer.db.DbManager_;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.utils.ImageService_;
import com.callavel.android.warmup.Warmup_;

/**
 * Assigns the services before CallavelApp.onCreate runs, because that method uses them right away.
 */
public final class CallavelApp_ extends CallavelApp {
    /**
     * Assigned at the start of onCreate and null before that.
     */
    private static CallavelApp subInstance;
    @Override
    public void onCreate() {
        // This getInstance hides CallavelApp.getInstance. Both return the same object once onCreate
        // has started.
        subInstance = this;
        injectServices();
        super.onCreate();
    }

    private void injectServices() {
        // Obtained first and discarded; only the side effect of creating the instance matters
        // here.
        BusEventConfigurer_.getInstance(this);
        this.warmup = Warmup_.create(this);
        this.dbManager = DbManager_.getInstance(this);
        this.remoteConfigService = RemoteConfigService_.getInstance_(this);
        this.userService = UserService_.getInstance_(this);
        DiaryService_.getInstance(this);
        ImageService_.getInstance(this);
        this.mixPanelService = MixPanelService_.getInstance_(this);
        VolleyRequests_.getInstance(this);
    }

    /**
     * Returns null until onCreate has started.
     */
    public static CallavelApp getInstance() {
        return subInstance;
    }

}
