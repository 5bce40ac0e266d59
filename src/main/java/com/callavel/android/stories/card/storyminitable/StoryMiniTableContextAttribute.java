/*
 * Parcelable wrapper around one area id string. It is carried as the context attributes of a
 * mini-table model and written into that model's parcel.
 */
package com.callavel.android.stories.card.storyminitable;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryMiniTableContextAttribute implements Parcelable {

    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written. The Parcel constructor must read exactly this one string
        // so the enclosing model's later fields stay aligned.
        dest.writeString(this.areaId);
    }

    public static final Creator<StoryMiniTableContextAttribute> CREATOR = new Creator<StoryMiniTableContextAttribute>() {
        @Override
        public StoryMiniTableContextAttribute createFromParcel(Parcel source) {
            return new StoryMiniTableContextAttribute(source);
        }

        @Override
        public StoryMiniTableContextAttribute[] newArray(int size) {
            return new StoryMiniTableContextAttribute[size];
        }
    };

    /**
     * CREATOR calls this to rebuild the object from the string that writeToParcel wrote.
     */
    protected StoryMiniTableContextAttribute(Parcel in) {
        this.areaId = in.readString();
    }

    public StoryMiniTableContextAttribute() {
    }
}
