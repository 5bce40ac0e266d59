/*
 * Parcelable holder for a single image string, written by writeToParcel and read back by the
 * Parcel constructor that CREATOR calls.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class HorstDashboardSnowReport implements Parcelable {

    private String image;

    public HorstDashboardSnowReport() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so an unset image comes
        // back as null.
        dest.writeString(image);
    }

    protected HorstDashboardSnowReport(Parcel in) {
        // Reads the one string that writeToParcel wrote; any new field must be written and read in
        // the same order.
        image = in.readString();
    }

    public static final Creator<HorstDashboardSnowReport> CREATOR = new Creator<HorstDashboardSnowReport>() {
        @Override
        public HorstDashboardSnowReport createFromParcel(Parcel in) {
            return new HorstDashboardSnowReport(in);
        }

        @Override
        public HorstDashboardSnowReport[] newArray(int size) {
            return new HorstDashboardSnowReport[size];
        }
    };
}
