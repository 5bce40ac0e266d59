/*
 * Response model that adds a list of stories and a list of facets to the fields of
 * WsResponseModel. As a Parcelable, it can be written into a Parcel and rebuilt from one through
 * CREATOR.
 */
package com.callavel.android.events.mainpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;
import com.callavel.android.stories.model.Facet;
import com.callavel.android.stories.model.Story;

import java.util.ArrayList;

public class WSEventsResponse extends WsResponseModel {

    public WSEventsResponse() {
    }

    private ArrayList<Story> stories;

    private ArrayList<Facet> facets;

    public ArrayList<Facet> getFacets() {
        return facets;
    }

    public ArrayList<Story> getStories() {
        return stories;
    }

    public void setFacets(ArrayList<Facet> facets) {
        this.facets = facets;
    }

    public void setStories(ArrayList<Story> stories) {
        this.stories = stories;
    }

    // parcelable logic

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order is superclass fields, then stories, then facets; the Parcel constructor must
        // read them back in that same order.
        dest.writeTypedList(this.stories);
        dest.writeTypedList(this.facets);
    }

    protected WSEventsResponse(Parcel in) {
        super(in);
        // A list written as null comes back as null, not as an empty list.
        this.stories = in.createTypedArrayList(Story.CREATOR);
        this.facets = in.createTypedArrayList(Facet.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WSEventsResponse> CREATOR = new Parcelable.Creator<WSEventsResponse>() {
        @Override
        public WSEventsResponse createFromParcel(Parcel source) {
            return new WSEventsResponse(source);
        }

        @Override
        public WSEventsResponse[] newArray(int size) {
            return new WSEventsResponse[size];
        }
    };
}
