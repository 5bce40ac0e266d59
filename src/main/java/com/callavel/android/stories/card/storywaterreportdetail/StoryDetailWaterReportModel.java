/*
 * Holds the title, subtitle and coordinates of a water report detail card and lets them travel in
 * a Parcel. Latitude and longitude are kept as strings, and StoryDetailWaterReportView parses them
 * into numbers before it requests weather.
 */
package com.callavel.android.stories.card.storywaterreportdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * model for story card water report dettail view
 */
public class StoryDetailWaterReportModel implements Parcelable {

    private String title;
    private String lat;
    private String lon;
    private String subtitle;

    public StoryDetailWaterReportModel() {
    }

    public String getLat() {
        return this.lat;
    }

    public String getLon() {
        return this.lon;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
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
        // Fields are written as title, subtitle, lat, lon, and the Parcel constructor reads them
        // back in this same order, so any new field must be added at the same place in both.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
    }

    protected StoryDetailWaterReportModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<StoryDetailWaterReportModel> CREATOR = new Parcelable.Creator<StoryDetailWaterReportModel>() {
        @Override
        public StoryDetailWaterReportModel createFromParcel(Parcel source) {
            return new StoryDetailWaterReportModel(source);
        }

        @Override
        public StoryDetailWaterReportModel[] newArray(int size) {
            return new StoryDetailWaterReportModel[size];
        }
    };
}
