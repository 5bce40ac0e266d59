/*
 * Supplies the single VolleyFailedRequestsManager instance, wiring its client and registering it
 * on the default event bus on first request.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolleyFailedRequestsManager_
    extends VolleyFailedRequestsManager
{

    private Context appContext;
    private static VolleyFailedRequestsManager_ instance_;

    private VolleyFailedRequestsManager_(Context context) {
        appContext = context;
    }

    public static VolleyFailedRequestsManager_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VolleyFailedRequestsManager_(context.getApplicationContext());
            instance_.initDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Getting the client may re-enter this class through the client's own setup; since instance_
     * is already assigned, that call returns this object. Registration comes second so arriving
     * events find the client set.
     */
    private void initDependencies() {
        super.client = VolleyClient_.getInstance(appContext);
        registerEventBus();
    }

}
