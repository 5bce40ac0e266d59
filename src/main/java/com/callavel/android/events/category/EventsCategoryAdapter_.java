/*
 * Builds the adapter bean from a Context: it stores the context, copies it into the activity field
 * when it is an Activity, and then runs initDelegates.
 */
package com.callavel.android.events.category;

import android.app.Activity;
import android.content.Context;

public final class EventsCategoryAdapter_
    extends EventsCategoryAdapter
{

    private Context context;

    private EventsCategoryAdapter_(Context context) {
        this.context = context;
        injectRootContext();
    }

    public static EventsCategoryAdapter_ create(Context context) {
        return new EventsCategoryAdapter_(context);
    }

    private void injectRootContext() {
        // Any other context leaves the activity field unset when the delegate is created.
        if (context instanceof Activity) {
            super.activity = ((Activity) context);
        } else {
            String warning = "Due to Context class " + context.getClass().getSimpleName()
                    + ", the @RootContext Activity won't be populated";
        }
        initDelegates();
    }

}
