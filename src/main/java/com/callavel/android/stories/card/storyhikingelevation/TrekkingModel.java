/*
 * Parcelable track with a name, a description and a list of TrekkingPoints segments. writeToParcel
 * writes name, desc and then the typed segment list, and the Parcel constructor reads them back in
 * exactly that order. Changing the order on only one side corrupts every field that follows.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TrekkingModel implements Parcelable {
    private String name;
    private String desc;
    private ArrayList<TrekkingPoints> trkseg;

    public TrekkingModel() {
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TrekkingPoints> getTrkseg() {
        return trkseg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrkseg(ArrayList<TrekkingPoints> trkseg) {
        this.trkseg = trkseg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.desc);
        // writeTypedList writes a count and then each element; a null list is stored as a count of
        // -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.trkseg);
    }

    protected TrekkingModel(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        // Typed lists carry no class names, so the CREATOR decides the element type: every segment
        // is rebuilt as a TrekkingPoints.
        this.trkseg = in.createTypedArrayList(TrekkingPoints.CREATOR);
    }

    public static final Parcelable.Creator<TrekkingModel> CREATOR = new Parcelable.Creator<TrekkingModel>() {
        @Override
        public TrekkingModel createFromParcel(Parcel source) {
            return new TrekkingModel(source);
        }

        @Override
        public TrekkingModel[] newArray(int size) {
            return new TrekkingModel[size];
        }
    };
}
