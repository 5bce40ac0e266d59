/*
 * Parcelable holder for the item string that StoryListItemTextView shows; the Parcel constructor
 * reads back the single string that writeToParcel writes.
 */
package com.callavel.android.stories.card.listitemtext;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryListItemTextModel implements Parcelable {

    private String item;

    public StoryListItemTextModel() {
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null item is written as null and read back as null by readString.
        dest.writeString(item);
    }

    protected StoryListItemTextModel(Parcel in) {
        item = in.readString();
    }

    public static final Creator<StoryListItemTextModel> CREATOR = new Creator<StoryListItemTextModel>() {
        @Override
        public StoryListItemTextModel createFromParcel(Parcel in) {
            return new StoryListItemTextModel(in);
        }

        @Override
        public StoryListItemTextModel[] newArray(int size) {
            return new StoryListItemTextModel[size];
        }
    };
}
