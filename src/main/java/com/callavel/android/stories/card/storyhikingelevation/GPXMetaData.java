/*
 * Parcelable holder for a GPX track's name and author.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

public class GPXMetaData implements Parcelable {
    private String name;
    private String author;

    public GPXMetaData(){}

    public String getName(){ return name; }
    public void setName(String name){ this.name = name; }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<GPXMetaData> CREATOR = new Creator<GPXMetaData>() {
        @Override
        public GPXMetaData createFromParcel(Parcel in) {
            return new GPXMetaData(in);
        }

        @Override
        public GPXMetaData[] newArray(int size) {
            return new GPXMetaData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name then author; the Parcel constructor reads them back in the same order, so the
     * two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(author);
    }


    protected GPXMetaData(Parcel in) {
        name = in.readString();
        author = in.readString();
    }
}
