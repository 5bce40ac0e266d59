package com.callavel.android.stories.card.accommodation.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item of the accommodation news card. The date is display text, shown in front of the
 * title.
 */
public class AccNewsEntry implements Parcelable {

    private String date;
    private String title;
    private String text;

    /**
     * No-arg constructor for Gson. Fields stay null until deserialization sets them.
     */
    public AccNewsEntry() {
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.date);
        dest.writeString(this.title);
        dest.writeString(this.text);
    }

    protected AccNewsEntry(Parcel in) {
        this.date = in.readString();
        this.title = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<AccNewsEntry> CREATOR = new Parcelable.Creator<AccNewsEntry>() {
        @Override
        public AccNewsEntry createFromParcel(Parcel source) {
            return new AccNewsEntry(source);
        }

        @Override
        public AccNewsEntry[] newArray(int size) {
            return new AccNewsEntry[size];
        }
    };
}
