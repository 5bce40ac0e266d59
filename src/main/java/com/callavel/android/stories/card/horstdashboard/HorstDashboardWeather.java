/*
 * Parcelable holder for a single image string, carried across a Parcel by one write and one
 * matching read.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class HorstDashboardWeather implements Parcelable {

    private String image;

    public HorstDashboardWeather() {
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
        // The Parcel constructor reads exactly this one string, so both must change together if
        // fields are added.
        dest.writeString(image);
    }

    protected HorstDashboardWeather(Parcel in) {
        // A null image was written as null and is read back as null.
        image = in.readString();
    }

    public static final Creator<HorstDashboardWeather> CREATOR = new Creator<HorstDashboardWeather>() {
        @Override
        public HorstDashboardWeather createFromParcel(Parcel in) {
            return new HorstDashboardWeather(in);
        }

        @Override
        public HorstDashboardWeather[] newArray(int size) {
            return new HorstDashboardWeather[size];
        }
    };
}
