/*
 * Describes a weather request by place name, coordinates and number of forecast days. Requests can
 * be compared three ways: equals/hashCode and matches use exact coordinates and day count and
 * ignore the name, while isNear accepts any two points within 1,000 metres. The class is
 * Parcelable and writes and reads its four fields in the same order.
 */
package com.callavel.android.weather;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class WeatherRestRequest implements Parcelable {
    /**
     * Inclusive radius that isNear uses.
     */
    public static final int NEAR_DISTANCE = 1_000; // In metres

    private String locationName;
    private double lat;
    private double lng;
    private int resolutionNextDays;

    public WeatherRestRequest(String location, double lat, double lng, int resolutionNextDays) {
        this.lat = lat;
        this.lng = lng;
        this.locationName = location;
        this.resolutionNextDays = resolutionNextDays;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WeatherRestRequest that = (WeatherRestRequest) o;

        if (Double.compare(that.lat, lat) != 0) return false;
        if (Double.compare(that.lng, lng) != 0) return false;
        return resolutionNextDays == that.resolutionNextDays;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocation() {
        return locationName;
    }

    public int getResolutionNextDays() {
        return resolutionNextDays;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals, so equal requests hash alike; each double folds
        // its 64 bits into 32 by XORing its two halves.
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + resolutionNextDays;
        return result;
    }

    /**
     * The distance comes from Location.distanceTo in metres, so points exactly 1,000 m apart count
     * as near. other must not be null.
     */
    public boolean isNear(WeatherRestRequest other) {

        Location thisLocation = new Location("");
        thisLocation.setLongitude(getLng());
        thisLocation.setLatitude(getLat());

        Location otherLocation = new Location("");
        otherLocation.setLatitude(other.getLat());
        otherLocation.setLongitude(other.getLng());

        return thisLocation.distanceTo(otherLocation) <= (float) WeatherRestRequest.NEAR_DISTANCE;
    }

    /**
     * Like equals but compares with ==, so NaN never matches and 0.0 matches -0.0. A null argument
     * returns false instead of throwing.
     */
    public boolean matches(WeatherRestRequest weatherRestRequest) {
        if (null == weatherRestRequest) {
            return false;
        }
        return this.lat == weatherRestRequest.lat
                && this.lng == weatherRestRequest.lng
                && this.resolutionNextDays == weatherRestRequest.resolutionNextDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.locationName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.resolutionNextDays);
    }

    protected WeatherRestRequest(Parcel in) {
        this.locationName = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.resolutionNextDays = in.readInt();
    }

    public static final Creator<WeatherRestRequest> CREATOR = new Creator<WeatherRestRequest>() {
        @Override
        public WeatherRestRequest createFromParcel(Parcel source) {
            return new WeatherRestRequest(source);
        }

        @Override
        public WeatherRestRequest[] newArray(int size) {
            return new WeatherRestRequest[size];
        }
    };
}
