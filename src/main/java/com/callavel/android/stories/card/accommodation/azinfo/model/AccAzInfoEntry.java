package com.callavel.android.stories.card.accommodation.azinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alphabetical entry of the A-Z info card: the term (key), by whose first letter the list is
 * grouped, and its explanation (value).
 */
public class AccAzInfoEntry implements Parcelable {

    private String key;
    private String value;

    /**
     * No-arg constructor for Gson. Fields stay null until deserialization sets them.
     */
    public AccAzInfoEntry() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads key, then value.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected AccAzInfoEntry(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<AccAzInfoEntry> CREATOR = new Parcelable.Creator<AccAzInfoEntry>() {
        @Override
        public AccAzInfoEntry createFromParcel(Parcel source) {
            return new AccAzInfoEntry(source);
        }

        @Override
        public AccAzInfoEntry[] newArray(int size) {
            return new AccAzInfoEntry[size];
        }
    };
}
