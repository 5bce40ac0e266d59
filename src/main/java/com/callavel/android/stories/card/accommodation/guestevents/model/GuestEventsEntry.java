/*
 * Holds one guest event entry that Gson fills from JSON and that can be passed between Android
 * components through a Parcel. The JSON keys "id", "image" and "description" map to the renamed
 * fields, while name and when match by field name. The Parcel constructor must read the five
 * strings in exactly the order writeToParcel writes them.
 */
package com.callavel.android.stories.card.accommodation.guestevents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestEventsEntry implements Parcelable {
    private String name;
    private String when;

    @SerializedName("id")
    private String eventID;

    @SerializedName("image")
    private String imageURL;

    @SerializedName("description")
    private String describeText;

    /**
     * Leaves every field null. Gson or a caller must fill them.
     */
    public GuestEventsEntry(){

    }

    public String getDescribeText() {
        return describeText;
    }

    public String getEventID() {
        return eventID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public String getWhen() {
        return when;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is name, when, eventID, imageURL, describeText. Changing it requires the
        // same change in the Parcel constructor below.
        parcel.writeString(name);
        parcel.writeString(when);
        parcel.writeString(eventID);
        parcel.writeString(imageURL);
        parcel.writeString(describeText);
    }

    public GuestEventsEntry(String name, String when, String eventID, String imageURL, String describeText){
        this.name = name;
        this.when = when;
        this.eventID = eventID;
        this.imageURL = imageURL;
        this.describeText = describeText;
    }
    /**
     * Reads in the write order. Swapping two reads would silently swap those values, because all
     * five are plain strings.
     */
    protected GuestEventsEntry(Parcel in){
        name = in.readString();
        when = in.readString();
        eventID = in.readString();
        imageURL = in.readString();
        describeText = in.readString();
    }

    /**
     * Parcel uses this to rebuild entries. GuestEventsModel also passes it to createTypedArrayList
     * for each list element.
     */
    public static final Creator<GuestEventsEntry> CREATOR = new Creator<GuestEventsEntry>() {
        @Override
        public GuestEventsEntry createFromParcel(Parcel in) {
            return new GuestEventsEntry(in);
        }

        @Override
        public GuestEventsEntry[] newArray(int size) {
            return new GuestEventsEntry[size];
        }
    };


}
