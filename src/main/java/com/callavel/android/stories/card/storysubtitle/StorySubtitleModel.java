/*
 * Parcelable holder for a subtitle card's text, which the subtitle view shows as given.
 */
package com.callavel.android.stories.card.storysubtitle;

import android.os.Parcel;
import android.os.Parcelable;

public class StorySubtitleModel implements Parcelable {
    private String value;

    protected StorySubtitleModel(Parcel in) {
        // Reads the single string written by writeToParcel; reads and writes must stay in the same
        // order if fields are added.
        value = in.readString();
    }

    public static final Creator<StorySubtitleModel> CREATOR = new Creator<StorySubtitleModel>() {
        @Override
        public StorySubtitleModel createFromParcel(Parcel in) {
            return new StorySubtitleModel(in);
        }

        @Override
        public StorySubtitleModel[] newArray(int size) {
            return new StorySubtitleModel[size];
        }
    };

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel's string methods write and read back a null value as null.
        dest.writeString(value);
    }

    public StorySubtitleModel() {
    }
}
