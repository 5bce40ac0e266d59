/*
 * Stand-in for Google Play services Maps (see OnMapReadyCallback): a camera change that
 * GoogleMap.moveCamera/animateCamera applies to the current camera and the map's size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
