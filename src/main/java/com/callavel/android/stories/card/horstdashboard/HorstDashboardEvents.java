/*
 * Holds one dashboard event as three strings, image, title and subtitle, filled through the
 * setters and passed between Android components as a Parcelable. The Parcel carries no field
 * names, so the strings are matched only by position, and writeToParcel and the Parcel constructor
 * must change together. CREATOR rebuilds instances through that constructor.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class HorstDashboardEvents implements Parcelable {

    private String image;
    private String title;
    private String subtitle;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public HorstDashboardEvents() {
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads image, title, subtitle in this order.
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    protected HorstDashboardEvents(Parcel in) {
        image = in.readString();
        title = in.readString();
        subtitle = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<HorstDashboardEvents> CREATOR = new Creator<HorstDashboardEvents>() {
        @Override
        public HorstDashboardEvents createFromParcel(Parcel in) {
            return new HorstDashboardEvents(in);
        }

        @Override
        public HorstDashboardEvents[] newArray(int size) {
            return new HorstDashboardEvents[size];
        }
    };
}
