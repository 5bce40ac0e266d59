/*
 * Plain name and count pair, changed through its setters and passed between Android components as
 * a Parcelable.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A facet of a search result: a category name and how many results fall into it.
 */
public class Facet implements Parcelable {

    private String name;
    /**
     * A primitive int, so a Facet made with the no-arg constructor has count 0 while its name
     * stays null.
     */
    private int count;

    public Facet() {
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads name, then count.
        dest.writeString(this.name);
        // writeInt pairs with readInt in the constructor; changing the type on one side only would
        // misread this value and anything written after it.
        dest.writeInt(this.count);
    }

    protected Facet(Parcel in) {
        this.name = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<Facet> CREATOR = new Parcelable.Creator<Facet>() {
        @Override
        public Facet createFromParcel(Parcel source) {
            return new Facet(source);
        }

        @Override
        public Facet[] newArray(int size) {
            return new Facet[size];
        }
    };
}
