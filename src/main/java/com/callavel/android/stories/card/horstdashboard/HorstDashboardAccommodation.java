/*
 * Parcelable holder with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a Parcel round trip through CREATOR yields a new empty instance.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class HorstDashboardAccommodation implements Parcelable {

    public HorstDashboardAccommodation() {
    }

    protected HorstDashboardAccommodation(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes; a field added here must be read back in the Parcel constructor in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HorstDashboardAccommodation> CREATOR = new Creator<HorstDashboardAccommodation>() {
        @Override
        public HorstDashboardAccommodation createFromParcel(Parcel in) {
            return new HorstDashboardAccommodation(in);
        }

        @Override
        public HorstDashboardAccommodation[] newArray(int size) {
            return new HorstDashboardAccommodation[size];
        }
    };
}
