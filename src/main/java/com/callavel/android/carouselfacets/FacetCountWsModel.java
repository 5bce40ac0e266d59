/*
 * Holds a facet's name and image string and lets the pair cross a Parcel. writeToParcel writes
 * both strings, and CREATOR rebuilds the object through the protected Parcel constructor, so a
 * change to the fields must be made in both places in the same order.
 */
package com.callavel.android.carouselfacets;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-category facet of a category as shown in the carousel: its name and its image.
 */
public class FacetCountWsModel implements Parcelable {

    private String name;
    private String img;

    /**
     * Leaves both fields null; afterwards only name can be set, since img has no setter.
     */
    public FacetCountWsModel() {
    }

    public FacetCountWsModel(String name, String img) {
        this.name = name;
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads name, then img.
        dest.writeString(this.name);
        dest.writeString(this.img);
    }

    protected FacetCountWsModel(Parcel in) {
        this.name = in.readString();
        this.img = in.readString();
    }

    public static final Parcelable.Creator<FacetCountWsModel> CREATOR = new Parcelable.Creator<FacetCountWsModel>() {
        @Override
        public FacetCountWsModel createFromParcel(Parcel source) {
            return new FacetCountWsModel(source);
        }

        @Override
        public FacetCountWsModel[] newArray(int size) {
            // The returned array holds only nulls; the Parcel machinery fills it.
            return new FacetCountWsModel[size];
        }
    };
}
