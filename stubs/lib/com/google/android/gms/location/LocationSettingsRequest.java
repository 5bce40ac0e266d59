/*
 * Stand-in for Google Play services location (see LocationServices): the requests whose location
 * settings are to be checked. No settings check is asked of this stand-in, so it keeps nothing.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
