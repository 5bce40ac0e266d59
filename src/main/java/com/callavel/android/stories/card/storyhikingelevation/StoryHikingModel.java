/*
 * Parcelable wrapper around a single GPXModel, so that the model can be put into a Bundle or
 * Intent and read back from it.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryHikingModel implements Parcelable {
    private GPXModel gpx;

    public StoryHikingModel() {
    }

    public GPXModel getGpx() {
        return gpx;
    }

    public void setGpx(GPXModel gpx) {
        this.gpx = gpx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name, which is why the reader needs
        // GPXModel's class loader; a null gpx is written as null and reads back as null.
        dest.writeParcelable(this.gpx, 0);
    }

    protected StoryHikingModel(Parcel in) {
        // Must mirror the single write in writeToParcel: one parcelable and nothing else.
        this.gpx = in.readParcelable(GPXModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoryHikingModel> CREATOR = new Parcelable.Creator<StoryHikingModel>() {
        @Override
        public StoryHikingModel createFromParcel(Parcel source) {
            return new StoryHikingModel(source);
        }

        @Override
        public StoryHikingModel[] newArray(int size) {
            return new StoryHikingModel[size];
        }
    };
}
