/*
 * Parcelable data for a card that links to another story: its name, its id, an optional image and
 * an optional subtitle. StoryLinkView shows the name, uses a null image or subtitle to decide
 * which views to hide, and opens the story by its id when the card is tapped.
 */
package com.callavel.android.stories.card.storylink;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryLinkModel implements Parcelable {
    private String storyName;
    private String storyId;
    private String image;
    private String subtitle;

    public StoryLinkModel() {
    }

    public String getImage() {
        return image;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in a fixed order: name, id, image, subtitle. writeString keeps nulls, and
        // the view relies on a null image or subtitle to hide the matching view.
        dest.writeString(this.storyName);
        dest.writeString(this.storyId);
        dest.writeString(this.image);
        dest.writeString(this.subtitle);
    }

    /**
     * All four fields are strings, so reading them in a different order from writeToParcel would
     * silently swap values rather than fail.
     */
    protected StoryLinkModel(Parcel in) {
        this.storyName = in.readString();
        this.storyId = in.readString();
        this.image = in.readString();
        this.subtitle = in.readString();
    }

    public static final Parcelable.Creator<StoryLinkModel> CREATOR = new Parcelable.Creator<StoryLinkModel>() {
        @Override
        public StoryLinkModel createFromParcel(Parcel source) {
            return new StoryLinkModel(source);
        }

        @Override
        public StoryLinkModel[] newArray(int size) {
            return new StoryLinkModel[size];
        }
    };
}
