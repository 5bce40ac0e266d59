/*
 * Holds one story found by the type-ahead search and carries it across a Parcel. writeToParcel
 * writes id, title, subtitle, latitude and longitude, and the protected Parcel constructor reads
 * them back in that same order. With no setters, the public no-argument constructor leaves the
 * three strings null and both coordinates at 0.0.
 */
package com.callavel.android.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One story found by the type-ahead search. A latitude of 0 means the result has no location.
 */
public class TypeAheadWsItemResult implements Parcelable {

    private String id;
    private String title;
    private String subTitle;
    /**
     * A primitive, so an unset latitude reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    public TypeAheadWsItemResult() {
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSubTitle() {
        return subTitle;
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
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        // Coordinates are written as raw doubles, so a 0.0 latitude comes back as 0.0 and still
        // reads as no location.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    protected TypeAheadWsItemResult(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<TypeAheadWsItemResult> CREATOR = new Parcelable.Creator<TypeAheadWsItemResult>() {
        @Override
        public TypeAheadWsItemResult createFromParcel(Parcel source) {
            // Rebuilds the object only through the protected Parcel constructor, so both depend on
            // the same field order.
            return new TypeAheadWsItemResult(source);
        }

        @Override
        public TypeAheadWsItemResult[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what Parcelable.Creator
            // expects.
            return new TypeAheadWsItemResult[size];
        }
    };
}
