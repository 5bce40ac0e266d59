/*
 * Reads and writes strings and longs in one private SharedPreferences file, each under its key's
 * enum name. Every call looks the file up again. Writes use apply(), so they return before the
 * value reaches disk.
 */
package de.rendavia.android.libesp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the library's own SharedPreferences file. Every value is stored under the name
 * of its MobileShopPrefKey.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "de.rendavia.android.libesp.prefs";

    private PrefsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context makes every caller reach the same file, whatever
        // Context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, MobileShopPrefKey key, String defaultValue) {
        return prefs(context).getString(key.name(), defaultValue);
    }

    public static void putString(Context context, MobileShopPrefKey key, String value) {
        // apply() updates the in-memory values at once, so a following getString already sees the
        // new value.
        prefs(context).edit().putString(key.name(), value).apply();
    }

    public static long getLong(Context context, MobileShopPrefKey key, long defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return prefs(context).getLong(key.name(), defaultValue);
    }

    public static void putLong(Context context, MobileShopPrefKey key, long value) {
        prefs(context).edit().putLong(key.name(), value).apply();
    }

    public static void remove(Context context, MobileShopPrefKey key) {
        prefs(context).edit().remove(key.name()).apply();
    }
}
