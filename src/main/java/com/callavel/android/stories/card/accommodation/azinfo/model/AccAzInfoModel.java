/*
 * Holds the list of alphabetical entries, which Gson fills from the JSON key "entry". The list is
 * written to a parcel with writeTypedList and read back with AccAzInfoEntry.CREATOR, so both sides
 * must stay in step.
 */
package com.callavel.android.stories.card.accommodation.azinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Klasa odpowiadającej za zamianę obiektu JsonArray do listy obiektów
 * AccAzInfoEntry.
 */
public class AccAzInfoModel implements Parcelable {

    /**
     * Lista wpisów alfabetycznych.
     */
    @SerializedName("entry")
    private ArrayList<AccAzInfoEntry> catalog;

    /**
     * Keeps the given list itself, without copying it.
     */
    public AccAzInfoModel(ArrayList<AccAzInfoEntry> catalog) {
        this.catalog = catalog;
    }

    public ArrayList<AccAzInfoEntry> getCatalog() {
        return catalog;
    }

    public void setCatalog(ArrayList<AccAzInfoEntry> catalog) {
        this.catalog = catalog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length, and createTypedArrayList reads that back as null.
        dest.writeTypedList(this.catalog);
    }

    protected AccAzInfoModel(Parcel in) {
        this.catalog = in.createTypedArrayList(AccAzInfoEntry.CREATOR);
    }

    public static final Parcelable.Creator<AccAzInfoModel> CREATOR = new Parcelable.Creator<AccAzInfoModel>() {
        @Override
        public AccAzInfoModel createFromParcel(Parcel source) {
            return new AccAzInfoModel(source);
        }

        @Override
        public AccAzInfoModel[] newArray(int size) {
            return new AccAzInfoModel[size];
        }
    };
}
