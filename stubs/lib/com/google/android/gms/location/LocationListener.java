/*
 * Stand-in for Google Play services location (see LocationServices): the listener of the fused
 * location updates.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
