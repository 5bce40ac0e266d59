/*
 * Parcelable holder for a single gpx string; writeToParcel writes it and the Parcel constructor
 * reads it back, so the two must change together or the parcel misaligns.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class HorstDashboardMap implements Parcelable {

    private String gpx;

    public HorstDashboardMap() {
    }

    public String getGpx() {
        return gpx;
    }

    public void setGpx(String gpx) {
        this.gpx = gpx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so an unset gpx stays null
        // after a round trip.
        dest.writeString(gpx);
    }

    protected HorstDashboardMap(Parcel in) {
        gpx = in.readString();
    }

    public static final Creator<HorstDashboardMap> CREATOR = new Creator<HorstDashboardMap>() {
        @Override
        public HorstDashboardMap createFromParcel(Parcel in) {
            return new HorstDashboardMap(in);
        }

        @Override
        public HorstDashboardMap[] newArray(int size) {
            return new HorstDashboardMap[size];
        }
    };
}
