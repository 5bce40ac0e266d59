/*
 * Holds one category row's title and selection flag, sorts rows by title, and flattens them into a
 * Parcel so a list of them can be kept in a saved-state Bundle. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: title first, then the flag.
 */
package com.callavel.android.events.category;

import android.os.Parcel;
import android.os.Parcelable;

public class EventCategoryModel implements Parcelable, Comparable<EventCategoryModel> {

    private String title;
    private boolean marked;

    public EventCategoryModel(String title, boolean defaultCheckedState) {
        this.title = title;
        this.marked = defaultCheckedState;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The flag travels as one byte, 1 for marked and 0 otherwise, and the reader treats any
        // nonzero byte as marked.
        dest.writeByte(this.marked ? (byte) 1 : (byte) 0);
    }

    protected EventCategoryModel(Parcel in) {
        this.title = in.readString();
        this.marked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EventCategoryModel> CREATOR = new Parcelable.Creator<EventCategoryModel>() {
        @Override
        public EventCategoryModel createFromParcel(Parcel source) {
            return new EventCategoryModel(source);
        }

        @Override
        public EventCategoryModel[] newArray(int size) {
            return new EventCategoryModel[size];
        }
    };

    @Override
    public int compareTo(EventCategoryModel o) {
        // Orders by String.compareTo, which is case-sensitive, so "Zoo" sorts before "art"; if
        // either title is null the two rows count as equal.
        if (getTitle() != null && o.getTitle() != null) {
            return getTitle().compareTo(o.getTitle());
        } else {
            return 0;
        }
    }
}
