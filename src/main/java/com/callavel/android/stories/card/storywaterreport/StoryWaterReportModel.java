/*
 * Holds six text fields set through setters and copies them to and from a Parcel in one fixed
 * order, shared by writeToParcel and the Parcel constructor.
 */
package com.callavel.android.stories.card.storywaterreport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * model for story card water report view: the place whose water temperature is shown, its image
 * and the story it opens.
 */
public class StoryWaterReportModel implements Parcelable {

    private String title;
    /**
     * Coordinates are kept as text and never parsed here, so any value, numeric or not, is stored
     * and parceled unchanged.
     */
    private String lat;
    private String lon;
    private String subtitle;
    private String image;
    private String story_id;

    public StoryWaterReportModel() {
    }

    public String getImage() {
        return this.image;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLon() {
        return this.lon;
    }

    public String getStory_id() {
        return this.story_id;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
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
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.title);
        // The order (title, subtitle, lat, lon, image, story_id) differs from the field
        // declarations. Since every field is a String, swapping two writes would not fail but
        // would swap the values, e.g. lat and lon, after a round trip.
        dest.writeString(this.subtitle);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        // Parcel.writeString accepts null and readString gives null back, so a field left unset
        // stays null after rebuilding.
        dest.writeString(this.image);
        dest.writeString(this.story_id);
    }

    protected StoryWaterReportModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.image = in.readString();
        this.story_id = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<StoryWaterReportModel> CREATOR = new Parcelable.Creator<StoryWaterReportModel>() {
        @Override
        public StoryWaterReportModel createFromParcel(Parcel source) {
            return new StoryWaterReportModel(source);
        }

        @Override
        public StoryWaterReportModel[] newArray(int size) {
            return new StoryWaterReportModel[size];
        }
    };
}
