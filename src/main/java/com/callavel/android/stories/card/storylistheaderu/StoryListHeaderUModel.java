/*
 * Parcelable holder for one header string, written to a Parcel as a single string and read back
 * the same way.
 */
package com.callavel.android.stories.card.storylistheaderu;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryListHeaderUModel implements Parcelable {

    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null header is written as null, and readString returns null for it.
        dest.writeString(this.header);
    }

    public static final Creator<StoryListHeaderUModel> CREATOR = new Creator<StoryListHeaderUModel>() {
        @Override
        public StoryListHeaderUModel createFromParcel(Parcel source) {
            return new StoryListHeaderUModel(source);
        }

        @Override
        public StoryListHeaderUModel[] newArray(int size) {
            return new StoryListHeaderUModel[size];
        }
    };

    /**
     * CREATOR calls this to rebuild the object. It must read fields in the same order
     * writeToParcel writes them.
     */
    protected StoryListHeaderUModel(Parcel in) {
        this.header = in.readString();
    }

    public StoryListHeaderUModel() {
    }
}
