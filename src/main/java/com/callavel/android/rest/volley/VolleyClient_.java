/*
 * Lazily creates one VolleyClient bound to the application context and wires its dependencies;
 * later getInstance calls return that object whatever context they pass.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolleyClient_
    extends VolleyClient
{

    private Context appContext;
    private static VolleyClient_ instance_;

    private VolleyClient_(Context context) {
        appContext = context;
    }

    public static VolleyClient_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Assigned before initDependencies so the failed-requests manager, which asks for this
            // client while initialising, gets this object rather than creating another.
            instance_ = new VolleyClient_(context.getApplicationContext());
            instance_.initDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initDependencies() {
        apiKeyConfig = VolleyConfigForApiKey_.getInstance(appContext);
        VolleyFailedRequestsManager_.getInstance(appContext);
        userService = UserService_.getInstance_(appContext);
    }

}
