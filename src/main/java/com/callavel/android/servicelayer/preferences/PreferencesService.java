/*
 * Persists three timestamps as epoch milliseconds in the app's private shared preferences file
 * named by prefKey, one key per value, and rebuilds Date objects from them on read. Each getter
 * and setter opens that same file through the injected application object, so app must be set
 * before any call. The custom event date reads back as null when unset, while the two sync dates
 * read back as a Date at millisecond 0.
 */
package com.callavel.android.servicelayer.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.callavel.android.CallavelApp;

import java.util.Date;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PreferencesService {
    @App
    CallavelApp app;
    private static final String prefKey = "prefs";

    public PreferencesService() {
    }

    public Date getCustomEventDate() {
        long dateAsLong = app.getSharedPreferences(prefKey,
                Context.MODE_PRIVATE).getLong("customEventDateKey", 0);

        // A stored 0 and a missing key look the same here, so setting a custom event date of new
        // Date(0) also reads back as null.
        if (dateAsLong == 0) {
            return null;
        } else {
            return new Date(dateAsLong);
        }

    }

    public Date getDiarySyncDate() {
        long dateAsLong = app.getSharedPreferences(prefKey,
                Context.MODE_PRIVATE).getLong("diarySyncDateKey", 0);

        // With no stored value the default 0 gives a Date at epoch millisecond 0, so this getter
        // never returns null.
        return new Date(dateAsLong);
    }

    public Date getMessageSyncDate() {
        long dateAsLong = app.getSharedPreferences(prefKey,
                Context.MODE_PRIVATE).getLong("messageSyncDateKey", 0);

        return new Date(dateAsLong);
    }

    public void setCustomEventDate(Date date) {
        SharedPreferences.Editor editor = app.getSharedPreferences(prefKey,
                Context.MODE_PRIVATE).edit();
        // date must be non-null; getTime() on null throws NullPointerException before anything is
        // written.
        editor.putLong("customEventDateKey", date.getTime());
        // commit() writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public void setDiarySyncDate(Date date) {
        SharedPreferences.Editor editor = app.getSharedPreferences(prefKey,
                Context.MODE_PRIVATE).edit();
        editor.putLong("diarySyncDateKey", date.getTime());
        editor.commit();
    }

    public void setMessageSyncDate(Date date) {
        SharedPreferences.Editor editor = app.getSharedPreferences(prefKey,
                Context.MODE_PRIVATE).edit();
        editor.putLong("messageSyncDateKey", date.getTime());
        editor.commit();
    }
}
