/*
 * Data-less bus event asking LocationService to post a LocationEvent when connected.
 */
package com.callavel.android.servicelayer.location;

public class NeedLocationEvent {
    public NeedLocationEvent() {}
}
