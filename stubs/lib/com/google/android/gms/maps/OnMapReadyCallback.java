/*
 * Stand-in for Google Play services Maps (play-services-maps only wraps the map renderer of the
 * Google Play services app on a device, which can't run here): told when MapView.getMapAsync has
 * the map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
