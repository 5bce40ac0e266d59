/*
 * Parcelable track point holding latitude, longitude and elevation. WPTModel extends it, so this
 * class's parcel layout is also the start of every waypoint's layout.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.os.Parcel;
import android.os.Parcelable;

public class TrekkingPoint implements Parcelable{
    private double lat;
    private double lon;
    private float ele;

    public TrekkingPoint() {
    }

    public float getEle() {
        return ele;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setEle(float ele) {
        this.ele = ele;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is two doubles followed by one float, in the order lat, lon, ele. Both the
        // constructor below and WPTModel, through super(in), read it back in that order.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeFloat(this.ele);
    }

    /**
     * Protected so that WPTModel can reuse it to read the shared lat, lon and ele prefix before
     * reading its own strings.
     */
    protected TrekkingPoint(Parcel in) {
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.ele = in.readFloat();
    }

    public static final Parcelable.Creator<TrekkingPoint> CREATOR = new Parcelable.Creator<TrekkingPoint>() {
        @Override
        public TrekkingPoint createFromParcel(Parcel source) {
            return new TrekkingPoint(source);
        }

        @Override
        public TrekkingPoint[] newArray(int size) {
            return new TrekkingPoint[size];
        }
    };
}
