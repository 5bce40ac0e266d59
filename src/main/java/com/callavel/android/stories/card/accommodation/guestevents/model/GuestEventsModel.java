/*
 * Wraps the list of guest event entries that Gson reads from the JSON "entry" array. It parcels
 * that list as a typed list, so each element is written and rebuilt through GuestEventsEntry's own
 * writeToParcel and CREATOR.
 */
package com.callavel.android.stories.card.accommodation.guestevents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestEventsModel implements Parcelable {

    @SerializedName("entry")
    private ArrayList<GuestEventsEntry> catalog;

    public GuestEventsModel(ArrayList<GuestEventsEntry> catalog){
        this.catalog = catalog;
    }

    public ArrayList<GuestEventsEntry> getCatalog() {
        return catalog;
    }

    public void setCatalog(ArrayList<GuestEventsEntry> catalog) {
        this.catalog = catalog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList writes the size and then each entry. A null list is written as a -1 size,
        // which createTypedArrayList turns back into null.
        parcel.writeTypedList(catalog);
    }

    protected GuestEventsModel(Parcel in) {
        // Rebuilds each element with GuestEventsEntry.CREATOR, in the order the elements were
        // written.
        catalog = in.createTypedArrayList(GuestEventsEntry.CREATOR);
    }

    public static final Creator<GuestEventsModel> CREATOR = new Creator<GuestEventsModel>() {
        @Override
        public GuestEventsModel createFromParcel(Parcel in) {
            return new GuestEventsModel(in);
        }

        @Override
        public GuestEventsModel[] newArray(int size) {
            return new GuestEventsModel[size];
        }
    };
}
