/*
 * Bundles a map list query (a filter list, the dynamic filters, a radius and a latitude/longitude
 * centre) and parcels it for passing between Android components. writeToParcel and the Parcel
 * constructor handle the five fields in one fixed order, which both must keep. Nested lists are
 * written with each element's own Parcelable code, so FilterKeyValue and DynamicFilter decide how
 * their entries travel.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MapListQueryModel implements Parcelable{

    private ArrayList<FilterKeyValue> filter;
    /**
     * Starts as an empty list so callers can add to it without a null check; filter has no such
     * default and is null until set.
     */
    private ArrayList<DynamicFilter> dynamicFilterList = new ArrayList<>();
    private int rad;
    private double lat;
    private double lng;

    public ArrayList<DynamicFilter> getDynamicFilterList() {
        return dynamicFilterList;
    }

    public ArrayList<FilterKeyValue> getFilter() {
        return filter;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRad() {
        return rad;
    }

    public void setDynamicFilterList(ArrayList<DynamicFilter> dynamicFilterList) {
        this.dynamicFilterList = dynamicFilterList;
    }

    public void setFilter(ArrayList<FilterKeyValue> filter) {
        this.filter = filter;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRad(int rad) {
        this.rad = rad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.filter);
        dest.writeTypedList(this.dynamicFilterList);
        dest.writeInt(this.rad);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    public MapListQueryModel() {
    }

    protected MapListQueryModel(Parcel in) {
        // A list that was null when written comes back null from createTypedArrayList, not as an
        // empty list, for both filter lists.
        this.filter = in.createTypedArrayList(FilterKeyValue.CREATOR);
        this.dynamicFilterList = in.createTypedArrayList(DynamicFilter.CREATOR);
        this.rad = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<MapListQueryModel> CREATOR = new Creator<MapListQueryModel>() {
        @Override
        public MapListQueryModel createFromParcel(Parcel source) {
            return new MapListQueryModel(source);
        }

        @Override
        public MapListQueryModel[] newArray(int size) {
            return new MapListQueryModel[size];
        }
    };
}
