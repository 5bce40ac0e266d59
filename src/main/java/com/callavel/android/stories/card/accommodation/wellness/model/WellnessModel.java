/*
 * Wraps the list of wellness entries that Gson reads from the JSON key "entry". The list is passed
 * through a Parcel by writing it as typed entries and rebuilding it with WellnessEntry.CREATOR.
 */
package com.callavel.android.stories.card.accommodation.wellness.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WellnessModel implements Parcelable {

    @SerializedName("entry")
    private ArrayList<WellnessEntry> catalog;

    /**
     * createTypedArrayList returns null when a null list was written, so catalog can be null after
     * unparcelling as well as after the no-argument constructor.
     */
    protected WellnessModel(Parcel in) {
        catalog = in.createTypedArrayList(WellnessEntry.CREATOR);
    }

    public static final Creator<WellnessModel> CREATOR = new Creator<WellnessModel>() {
        @Override
        public WellnessModel createFromParcel(Parcel in) {
            return new WellnessModel(in);
        }

        @Override
        public WellnessModel[] newArray(int size) {
            return new WellnessModel[size];
        }
    };

    public ArrayList<WellnessEntry> getCatalog() {
        return catalog;
    }

    public void setCatalog(ArrayList<WellnessEntry> catalog) {
        this.catalog = catalog;
    }

    public WellnessModel(ArrayList<WellnessEntry> catalog) {
        this.catalog = catalog;
    }

    public WellnessModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry is written through its own writeToParcel; the read side must use
        // WellnessEntry.CREATOR to match.
        dest.writeTypedList(catalog);
    }
}
