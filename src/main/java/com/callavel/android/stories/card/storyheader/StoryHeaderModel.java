package com.callavel.android.stories.card.storyheader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of the storyHeader card: a title and an image that take precedence over the story's
 * own title and image when they are set.
 */
public class StoryHeaderModel implements Parcelable {

    private String title;
    private String image;

    public StoryHeaderModel() {
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads title, then image.
        dest.writeString(this.title);
        dest.writeString(this.image);
    }

    protected StoryHeaderModel(Parcel in) {
        this.title = in.readString();
        this.image = in.readString();
    }

    public static final Creator<StoryHeaderModel> CREATOR = new Creator<StoryHeaderModel>() {
        @Override
        public StoryHeaderModel createFromParcel(Parcel source) {
            return new StoryHeaderModel(source);
        }

        @Override
        public StoryHeaderModel[] newArray(int size) {
            return new StoryHeaderModel[size];
        }
    };
}
