/*
 * Parcelable holder for a single header string, so it can travel in a Parcel or Bundle.
 * writeToParcel and the Parcel constructor write and read the same single field.
 */
package com.callavel.android.stories.card.storycontentheader;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryContentHeaderModel implements Parcelable {

    private String value;

    /**
     * Reads in the same order as writeToParcel writes; adding a field requires matching changes in
     * both.
     */
    protected StoryContentHeaderModel(Parcel in) {
        value = in.readString();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public StoryContentHeaderModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<StoryContentHeaderModel> CREATOR = new Creator<StoryContentHeaderModel>() {
        @Override
        public StoryContentHeaderModel createFromParcel(Parcel in) {
            return new StoryContentHeaderModel(in);
        }

        @Override
        public StoryContentHeaderModel[] newArray(int size) {
            return new StoryContentHeaderModel[size];
        }
    };
}
