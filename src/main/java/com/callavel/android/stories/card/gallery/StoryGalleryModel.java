/*
 * Parcelable wrapper around a single StoryImages object, which in turn holds the gallery's image
 * list.
 */
package com.callavel.android.stories.card.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryGalleryModel implements Parcelable {

    private StoryImages images;

    public StoryGalleryModel() {

    }

    public StoryImages getImages() {
        return images;
    }

    public void setImages(StoryImages images) {
        this.images = images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested StoryImages with flags 0, and the Parcel constructor reads it back
        // with the StoryImages class loader. A null images value is written and read back as null.
        dest.writeParcelable(this.images, 0);
    }

    protected StoryGalleryModel(Parcel in) {
        this.images = in.readParcelable(StoryImages.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoryGalleryModel> CREATOR = new Parcelable.Creator<StoryGalleryModel>() {
        @Override
        public StoryGalleryModel createFromParcel(Parcel source) {
            return new StoryGalleryModel(source);
        }

        @Override
        public StoryGalleryModel[] newArray(int size) {
            return new StoryGalleryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
