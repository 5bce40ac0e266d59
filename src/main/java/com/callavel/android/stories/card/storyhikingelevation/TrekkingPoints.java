/*
 * Parcelable holder for one track segment, an ordered list of TrekkingPoint entries. It is nested
 * inside TrekkingModel's segment list.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TrekkingPoints implements Parcelable {
    private ArrayList<TrekkingPoint> trkpt;

    public TrekkingPoints() {
    }

    public ArrayList<TrekkingPoint> getTrkpt() {
        return trkpt;
    }

    public void setTrkpt(ArrayList<TrekkingPoint> trkpt) {
        this.trkpt = trkpt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element writes itself with its own writeToParcel, while the reader rebuilds every
        // element with TrekkingPoint.CREATOR. The list must therefore hold objects whose parcel
        // layout is exactly TrekkingPoint's.
        dest.writeTypedList(this.trkpt);
    }

    protected TrekkingPoints(Parcel in) {
        this.trkpt = in.createTypedArrayList(TrekkingPoint.CREATOR);
    }

    public static final Parcelable.Creator<TrekkingPoints> CREATOR = new Parcelable.Creator<TrekkingPoints>() {
        @Override
        public TrekkingPoints createFromParcel(Parcel source) {
            return new TrekkingPoints(source);
        }

        @Override
        public TrekkingPoints[] newArray(int size) {
            return new TrekkingPoints[size];
        }
    };
}
