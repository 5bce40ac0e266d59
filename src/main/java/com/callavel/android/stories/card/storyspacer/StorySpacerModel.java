/*
 * Parcelable holder for a spacer card's single transparency flag, which starts as false and tells
 * the spacer view whether to hide its layout.
 */
package com.callavel.android.stories.card.storyspacer;

import android.os.Parcel;
import android.os.Parcelable;

public class StorySpacerModel implements Parcelable {
    private Boolean transparent = false;

    public StorySpacerModel() {
    }


    protected StorySpacerModel(Parcel in) {
        // The flag travels as one byte, and any non-zero value reads back as true.
        transparent = in.readByte() != 0;
    }

    public static final Creator<StorySpacerModel> CREATOR = new Creator<StorySpacerModel>() {
        @Override
        public StorySpacerModel createFromParcel(Parcel in) {
            return new StorySpacerModel(in);
        }

        @Override
        public StorySpacerModel[] newArray(int size) {
            return new StorySpacerModel[size];
        }
    };

    public Boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(Boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, in step with the single byte read by the Parcel
        // constructor.
        dest.writeByte((byte) (transparent ? 1 : 0));
    }
}
