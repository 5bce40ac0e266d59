/*
 * A record of one story in a next-diary list that can be both parcelled and mapped by Gson. It
 * holds the story id, read from the JSON key "id", plus completed and removed flags.
 * NextDiaryModel carries a list of these through parcels.
 */
package com.callavel.android.stories.card.nextdiary.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NextDiaryEntryModel implements Parcelable {

    @SerializedName("id")
    private String storyId;

    /**
     * When Gson builds an object through the no-arg constructor, any field absent from the JSON
     * keeps its default: null for the id and false for both flags.
     */
    private boolean completed;

    private boolean removed;

    public NextDiaryEntryModel() {}

    public NextDiaryEntryModel(String storyId, boolean completed, boolean removed) {
        this.storyId = storyId;
        this.completed = completed;
        this.removed = removed;
    }

    public String getStoryId() {
        return storyId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format and must match the Parcel constructor: the
        // string first, then the completed byte, then the removed byte. Each boolean takes one
        // byte, either 1 or 0.
        dest.writeString(this.storyId);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
    }

    protected NextDiaryEntryModel(Parcel in) {
        this.storyId = in.readString();
        // Any nonzero byte reads as true. For example, a 1 written for completed comes back true,
        // and a 0 comes back false.
        this.completed = in.readByte() != 0;
        this.removed = in.readByte() != 0;
    }

    /**
     * NextDiaryModel's createTypedArrayList uses this to rebuild each item.
     */
    public static final Creator<NextDiaryEntryModel> CREATOR = new Creator<NextDiaryEntryModel>() {
        @Override
        public NextDiaryEntryModel createFromParcel(Parcel source) {
            return new NextDiaryEntryModel(source);
        }

        @Override
        public NextDiaryEntryModel[] newArray(int size) {
            return new NextDiaryEntryModel[size];
        }
    };
}
