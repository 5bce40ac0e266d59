/*
 * Provides the lazily created singleton of RequestResultHelper: the first getInstance call builds
 * it with the application context and injects the VolleyClient singleton, and later calls return
 * that same instance whatever context they pass.
 */
package com.callavel.android.rest;

import android.content.Context;

import com.callavel.android.rest.volley.VolleyClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestResultHelper_
    extends RequestResultHelper
{

    private static RequestResultHelper_ instance_;
    private Context appContext;

    private RequestResultHelper_(Context context) {
        appContext = context;
    }

    public static RequestResultHelper_ getInstance(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null while the instance is built and is restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RequestResultHelper_(context.getApplicationContext());
            instance_.initVolleyClient();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initVolleyClient() {
        super.volleyClient = VolleyClient_.getInstance(appContext);
    }

}
