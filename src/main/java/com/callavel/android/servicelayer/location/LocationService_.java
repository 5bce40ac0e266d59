/*
 * Factory subclass: each create call builds a new LocationService bound to the given context and
 * fills its dependencies.
 */
package com.callavel.android.servicelayer.location;

import android.content.Context;

import com.callavel.android.MainActivity;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

public final class LocationService_
    extends LocationService
{

    private Context context_;

    private LocationService_(Context context) {
        context_ = context;
        initDependencies();
    }

    public static LocationService_ create(Context context) {
        return new LocationService_(context);
    }

    /**
     * Runs from the constructor, so dependencies are set as soon as create returns.
     */
    private void initDependencies() {
        mixPanelService = MixPanelService_.getInstance_(context_);
        if (context_ instanceof MainActivity) {
            activity = ((MainActivity) context_);
        }
        // Other contexts leave the @RootContext activity unset
    }

}
