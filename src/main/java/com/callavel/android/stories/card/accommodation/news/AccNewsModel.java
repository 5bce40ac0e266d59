/*
 * Holds the list of accommodation news entries, which Gson reads from the JSON key entry, and
 * writes that list to a Parcel and reads it back.
 */
package com.callavel.android.stories.card.accommodation.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccNewsModel implements Parcelable {

    @SerializedName("entry")
    private ArrayList<AccNewsEntry> accommodationNews;

    public AccNewsModel(ArrayList<AccNewsEntry> accommodationNews) {
        this.accommodationNews = accommodationNews;
    }

    public ArrayList<AccNewsEntry> getAccommodationNews() {
        return accommodationNews;
    }

    public void setAccommodationNews(ArrayList<AccNewsEntry> accommodationNews) {
        this.accommodationNews = accommodationNews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a typed list, so the Parcel constructor must read it back with
        // createTypedArrayList and the entry's CREATOR; a null list is written as null and comes
        // back as null.
        dest.writeTypedList(this.accommodationNews);
    }

    protected AccNewsModel(Parcel in) {
        this.accommodationNews = in.createTypedArrayList(AccNewsEntry.CREATOR);
    }

    public static final Parcelable.Creator<AccNewsModel> CREATOR = new Parcelable.Creator<AccNewsModel>() {
        @Override
        public AccNewsModel createFromParcel(Parcel source) {
            return new AccNewsModel(source);
        }

        @Override
        public AccNewsModel[] newArray(int size) {
            return new AccNewsModel[size];
        }
    };

}
