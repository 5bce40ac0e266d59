/*
 * Parcelable text triple for one news row, so it can be stored in a Bundle. writeToParcel writes
 * icon, title and message in that order, and the Parcel constructor reads them back in the same
 * order, so the two must change together. CREATOR builds instances through that constructor.
 */
package com.callavel.android.stories.card.accommodation.news.item;

import android.os.Parcel;
import android.os.Parcelable;

public class AccNewsItemModel implements Parcelable {

    private String icon;

    private String title;

    private String message;

    public AccNewsItemModel(String icon, String title, String message) {
        this.icon = icon;
        this.title = title;
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and read back as null.
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.message);
    }

    protected AccNewsItemModel(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.message = in.readString();
    }

    public static final Creator<AccNewsItemModel> CREATOR = new Creator<AccNewsItemModel>() {
        @Override
        public AccNewsItemModel createFromParcel(Parcel source) {
            return new AccNewsItemModel(source);
        }

        @Override
        public AccNewsItemModel[] newArray(int size) {
            return new AccNewsItemModel[size];
        }
    };
}
