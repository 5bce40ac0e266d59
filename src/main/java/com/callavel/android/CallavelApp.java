/*
 * Sets up app-wide services when the process starts and hands them out afterwards. onCreate
 * records the static instance, builds the Kodein container, turns on crash collection and tracks a
 * start event. It then registers this object for activity lifecycle callbacks, runs the warmup
 * tasks and loads the icon font and Volley settings. Last, it creates or refreshes the current
 * user and registers the notification channel. The @Bean service fields are read at once in
 * onCreate, so a subclass must assign them before calling it. After that, each activity start
 * fetches remote config and each activity destroy flushes tracking.
 */
package com.callavel.android;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.callavel.android.rest.volley.VolleyClient_;
import com.callavel.android.rest.volley.VolleyConfigForApiKey_;
import com.callavel.android.rest.volley.VolleyConfigForJsonWebToken_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.db.DbManager;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.warmup.BackgroundUnBlurredImage1Warmup;
import com.callavel.android.warmup.FirebaseWarmup;
import com.callavel.android.warmup.Warmup;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shamanland.fonticon.FontIconTypefaceHolder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;

@EApplication
public class CallavelApp extends Application implements Application.ActivityLifecycleCallbacks, KodeinAware {
    @Bean
    public RemoteConfigService remoteConfigService;
    @Bean
    DbManager dbManager;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    UserService userService;
    @Bean
    Warmup warmup;
    /**
     * Starts false and changes only through setActive; nothing in this class reads it except
     * getActive.
     */
    boolean active = false;
    /**
     * Static and null until createNotificationChannel runs at the end of onCreate.
     */
    private static String notificationChannelId;
    /**
     * Null until onCreate, so the Kodein getters and getKodeinInstance throw a
     * NullPointerException if called earlier.
     */
    private Kodeiner kodeiner;
    private static CallavelApp instance;

    /**
     * Returns true only for ConnectionResult.SUCCESS; every other code gives false, whether or not
     * the user could resolve it.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            googleApiAvailability.isUserResolvableError(resultCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // when onCreate's code first touches them.
        MultiDex.install(this);
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public UserService getUserService() {
        return userService;
    }

    public boolean getActive() {
        return active;
    }

    @NotNull
    @Override
    public Kodein getKodein() {
        return kodeiner.getKodein();
    }

    @NotNull
    @Override
    public KodeinContext<?> getKodeinContext() {
        return kodeiner.getKodeinContext();
    }

    @Nullable
    @Override
    public KodeinTrigger getKodeinTrigger() {
        return kodeiner.getKodeinTrigger();
    }

    /**
     * Resolves by the class's type token with no tag; for example, getKodeinInstance(Foo.class)
     * returns whatever the container binds to Foo.
     */
    public <T> T getKodeinInstance(Class<T> klass) {
        return this.kodeiner.direct().Instance(TypesKt.TT(klass), null);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs for every activity start, so moving between activities or returning from the
        // background triggers a fetch each time.
        remoteConfigService.fetchConfig();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Flushes queued tracking events whenever any activity is destroyed, not only the last
        // one.
        mixPanelService.flush();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the Kodeiner and anything reached through getInstance see this object
        // during the rest of startup.
        instance = this;

        kodeiner = new Kodeiner(instance);

        // A VmPolicy built with no detections enabled replaces any earlier VM policy, so no VM
        // violations are detected or reported.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);

        // Tracked before the user is created or identified further down, so this event goes out
        // before identify is called.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.app, null, null);
        FacebookSdk.sdkInitialize(getApplicationContext());
        registerActivityLifecycleCallbacks(this);
        warmup.addTask(new BackgroundUnBlurredImage1Warmup());
        // The Firebase task is queued only when Play services reports success; the image warmup is
        // always queued.
        if (checkPlayServices()) {
            warmup.addTask(new FirebaseWarmup(userService));
        }
        // Must follow every addTask call, because tasks added later would not be part of this run.
        warmup.runAll(getApplicationContext());
        // The holder must be initialised before getTypeface is read on the next line.
        FontIconTypefaceHolder.init(getAssets(), "scaleglobally-roman.ttf");
        ScaleGloballyUtil.setTypeface(FontIconTypefaceHolder.getTypeface());

        //fill volley config
        VolleyConfigForApiKey_.getInstance(this).loadSettings(this, false);
        VolleyConfigForJsonWebToken_.getInstance(this).loadSettings(this, false);

        //initialize VolleyClient
        VolleyClient_.getInstance(this).configure(this);
        // Called only to create the request singleton now; the returned object is not kept.
        VolleyRequests_.getInstance(this);

        // No stored user means createUser; an existing user is refreshed and then identified with
        // the tracking service.
        User user = userService.getCurrentUser();
        if (user == null) {
            userService.createUser();
        } else {
            userService.refreshUser();
            mixPanelService.identify();
        }

        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Stored on every API level, so getNotificationChannelId is non-null after onCreate even
        // on versions below O, where no channel is created.
        CallavelApp.notificationChannelId = getString(R.string.notif_channel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(
                    CallavelApp.getNotificationChannelId(), name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // getSystemService(Class) needs API 23, which the enclosing API 26 check already
            // guarantees.
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static CallavelApp getInstance() {
        return instance;
    }

    public static String getNotificationChannelId() {
        return notificationChannelId;
    }

}
