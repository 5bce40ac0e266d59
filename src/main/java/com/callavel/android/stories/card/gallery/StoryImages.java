/*
 * Parcelable holder for the list of StoryImage objects that a gallery shows. writeToParcel and the
 * Parcel constructor move the list as a typed list using StoryImage.CREATOR.
 */
package com.callavel.android.stories.card.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StoryImages implements Parcelable {

    private ArrayList<StoryImage> image;

    public StoryImages() {

    }

    public ArrayList<StoryImage> getImage() {
        return image;
    }

    public void setImage(ArrayList<StoryImage> image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as length -1, and createTypedArrayList turns that
        // back into null, so a missing list stays null after the round trip.
        dest.writeTypedList(this.image);
    }

    protected StoryImages(Parcel in) {
        this.image = in.createTypedArrayList(StoryImage.CREATOR);
    }

    public static final Parcelable.Creator<StoryImages> CREATOR = new Parcelable.Creator<StoryImages>() {
        @Override
        public StoryImages createFromParcel(Parcel source) {
            return new StoryImages(source);
        }

        @Override
        public StoryImages[] newArray(int size) {
            return new StoryImages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
