/*
 * Data-less bus event LocationService posts once fine location is granted.
 */
package com.callavel.android.servicelayer.location;

public class LocationPermGrantedEvent {
    public LocationPermGrantedEvent() {}
}
