/*
 * Bus event carrying a location, possibly null, that LocationService posts as sticky.
 */
package com.callavel.android.servicelayer.location;

import android.location.Location;

public class LocationEvent {
    public final Location location;

    public LocationEvent(final Location location) {
        this.location = location;
    }
}
