/*
 * Parcelable form of a GPX document: creator, version, metadata, waypoints and one track.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel is read back strictly in sequence.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GPXModel implements Parcelable {
    private String creator;
    private double version;
    private GPXMetaData metadata;
    private ArrayList<WPTModel> wpt;
    private TrekkingModel trk;

    public GPXModel() {
    }

    public String getCreator() {
        return creator;
    }

    public GPXMetaData getMetadata() {
        return metadata;
    }

    public TrekkingModel getTrk() {
        return trk;
    }

    public double getVersion() {
        return version;
    }

    public ArrayList<WPTModel> getWpt() {
        return wpt;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setMetadata(GPXMetaData metadata) {
        this.metadata = metadata;
    }

    public void setTrk(TrekkingModel trk) {
        this.trk = trk;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public void setWpt(ArrayList<WPTModel> wpt) {
        this.wpt = wpt;
    }

    public static final Creator<GPXModel> CREATOR = new Creator<GPXModel>() {
        @Override
        public GPXModel createFromParcel(Parcel in) {
            return new GPXModel(in);
        }

        @Override
        public GPXModel[] newArray(int size) {
            return new GPXModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creator);
        dest.writeDouble(version);
        // Metadata and track are written with their class names, so readParcelable needs their
        // class loaders to rebuild them.
        dest.writeParcelable(metadata, flags);
        // writeTypedList writes -1 for a null list, and createTypedArrayList then gives null, so a
        // missing waypoint list survives the round trip as null.
        dest.writeTypedList(wpt);
        dest.writeParcelable(trk, 0);
    }


    protected GPXModel(Parcel in) {
        creator = in.readString();
        version = in.readDouble();
        metadata = in.readParcelable(GPXMetaData.class.getClassLoader());
        wpt = in.createTypedArrayList(WPTModel.CREATOR);
        trk = in.readParcelable(TrekkingModel.class.getClassLoader());
    }
}
