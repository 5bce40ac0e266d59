/*
 * Supplies the single VolleyConfigForJsonWebToken instance, created on first request with its
 * application object and user service set before it is returned.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import com.callavel.android.CallavelApp_;
import com.callavel.android.servicelayer.db.DbManager_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolleyConfigForJsonWebToken_
    extends VolleyConfigForJsonWebToken
{

    private Context appContext;
    private static VolleyConfigForJsonWebToken_ instance_;

    private VolleyConfigForJsonWebToken_(Context context) {
        appContext = context;
    }

    public static VolleyConfigForJsonWebToken_ getInstance(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VolleyConfigForJsonWebToken_(context.getApplicationContext());
            instance_.initDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The app field is declared in VolleyConfigForApiKey, hence the cast below. The database
     * manager and VolleyRequests singletons are created here only for their side effect; no
     * reference to them is kept.
     */
    private void initDependencies() {
        ((VolleyConfigForApiKey) this).app = CallavelApp_.getInstance();
        DbManager_.getInstance(appContext);
        super.userService = UserService_.getInstance_(appContext);
        VolleyRequests_.getInstance(appContext);
    }

}
