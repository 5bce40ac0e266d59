/*
 * Parcelable holder for a single story id. A setter lets the id be replaced after construction.
 * Writing and the Parcel constructor handle just that one string, so a null id round-trips as
 * null.
 */
package com.callavel.android.stories.card.accommodation.restaurantlink;

import android.os.Parcel;
import android.os.Parcelable;

public class RestaurantLinkModel implements Parcelable {

    private String storyId;

    public RestaurantLinkModel(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read at the same position in the Parcel
        // constructor.
        dest.writeString(this.storyId);
    }

    protected RestaurantLinkModel(Parcel in) {
        this.storyId = in.readString();
    }

    public static final Creator<RestaurantLinkModel> CREATOR = new Creator<RestaurantLinkModel>() {
        @Override
        public RestaurantLinkModel createFromParcel(Parcel source) {
            return new RestaurantLinkModel(source);
        }

        @Override
        public RestaurantLinkModel[] newArray(int size) {
            return new RestaurantLinkModel[size];
        }
    };
}
