/*
 * Holds a map list result on top of the common web service response: a centre point, a radius, the
 * story summaries found, main category facets and dynamic filters. Parceling first delegates to
 * WsResponseModel and then appends this class's own fields. The Parcel constructor calls super(in)
 * before reading them back in the same order. The fields are package-private, so code in the same
 * package can set them directly as well as through the setters.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class WSMapListResponse extends WsResponseModel {

    LatLng latLng;
    Integer rad;
    ArrayList<MiniStory> stories;
    ArrayList<Facet> mainCategoryFacets;
    ArrayList<DynamicFilter> dynamicFilters;

    public ArrayList<DynamicFilter> getDynamicFilters() {
        return dynamicFilters;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public ArrayList<Facet> getMainCategoryFacets() {
        return mainCategoryFacets;
    }

    public Integer getRad() {
        return rad;
    }

    /**
     * Returns the stored ArrayList under the List type, so changes made through the returned list
     * change this response.
     */
    public List<MiniStory> getStories() {
        return stories;
    }

    public void setDynamicFilters(ArrayList<DynamicFilter> dynamicFilters) {
        this.dynamicFilters = dynamicFilters;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setMainCategoryFacets(ArrayList<Facet> mainCategoryFacets) {
        this.mainCategoryFacets = mainCategoryFacets;
    }

    public void setRad(Integer rad) {
        this.rad = rad;
    }

    public void setStories(ArrayList<MiniStory> stories) {
        this.stories = stories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The LatLng is written with its class name, so the reader must pass a class loader that
        // can resolve it.
        dest.writeParcelable(this.latLng, flags);
        dest.writeValue(this.rad);
        dest.writeTypedList(this.stories);
        dest.writeTypedList(this.mainCategoryFacets);
        dest.writeTypedList(this.dynamicFilters);
    }

    public WSMapListResponse() {
    }

    protected WSMapListResponse(Parcel in) {
        super(in);
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        // readValue restores either null or the boxed radius that writeValue stored.
        this.rad = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stories = in.createTypedArrayList(MiniStory.CREATOR);
        this.mainCategoryFacets = in.createTypedArrayList(Facet.CREATOR);
        this.dynamicFilters = in.createTypedArrayList(DynamicFilter.CREATOR);
    }

    public static final Parcelable.Creator<WSMapListResponse> CREATOR = new Parcelable.Creator<WSMapListResponse>() {
        @Override
        public WSMapListResponse createFromParcel(Parcel source) {
            return new WSMapListResponse(source);
        }

        @Override
        public WSMapListResponse[] newArray(int size) {
            return new WSMapListResponse[size];
        }
    };
}
