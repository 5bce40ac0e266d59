/*
 * Supplies the single VolleyConfigForApiKey instance, created on first request and given the
 * application object before it is returned. Settings are not loaded here, so loadSettings still
 * has to be called before URLs are built.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import com.callavel.android.CallavelApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolleyConfigForApiKey_
    extends VolleyConfigForApiKey
{

    private static VolleyConfigForApiKey_ instance_;

    private VolleyConfigForApiKey_(Context context) {
    }

    /**
     * The context is not stored; app is taken from CallavelApp_ whichever context is passed.
     */
    public static VolleyConfigForApiKey_ getInstance(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VolleyConfigForApiKey_(context.getApplicationContext());
            instance_.injectApp();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void injectApp() {
        super.app = CallavelApp_.getInstance();
    }

}
