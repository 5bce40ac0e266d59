/*
 * Creates and keeps a single VolleyRequests instance bound to the application context, and fills
 * the inherited fields from the getInstance methods of the matching classes.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import com.callavel.android.CallavelApp_;
import com.callavel.android.servicelayer.preferences.PreferencesService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolleyRequests_
        extends VolleyRequests {

    private Context context;
    private static VolleyRequests_ instance;

    private VolleyRequests_(Context context) {
        this.context = context;
    }

    public static VolleyRequests_ getInstance(Context context) {
        if (instance == null) {
            // The view-change notifier is cleared while the instance is built and injected, and
            // the previous notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context keeps the long-lived singleton from holding the
            // caller's context.
            instance = new VolleyRequests_(context.getApplicationContext());
            instance.injectFields();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void injectFields() {
        // Every field is set here before getInstance first returns the object.
        app = CallavelApp_.getInstance();
        apiKeyConfig = VolleyConfigForApiKey_.getInstance(context);
        jsonWebTokenConfig = VolleyConfigForJsonWebToken_.getInstance(context);
        volleyClient = VolleyClient_.getInstance(context);
        userService = UserService_.getInstance_(context);
        preferencesService = PreferencesService_.getInstance_(context);
    }

}
