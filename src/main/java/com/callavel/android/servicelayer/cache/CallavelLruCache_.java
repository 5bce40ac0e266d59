package com.callavel.android.servicelayer.cache;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallavelLruCache_
    extends CallavelLruCache
{

    private static CallavelLruCache_ instance;

    private CallavelLruCache_(Context context) {
    }

    /**
     * Every caller shares the one instance, so a list put by one fragment is found by its next
     * instance.
     */
    public static CallavelLruCache_ getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new CallavelLruCache_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

}
