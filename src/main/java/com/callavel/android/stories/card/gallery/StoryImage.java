package com.callavel.android.stories.card.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryImage implements Parcelable {

    private String url;
    private String copyright;
    private String desc;
    private String name;
    /**
     * StoryGalleryImageView passes this value to ImageService.displayWithBackground alongside the
     * URL.
     */
    private String dominantcolor;

    public StoryImage() {

    }

    public String getCopyright() {
        return copyright;
    }

    public String getDesc() {
        return desc;
    }

    public String getDominantcolor() {
        return dominantcolor;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDominantcolor(String dominantcolor) {
        this.dominantcolor = dominantcolor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in a fixed order, and the Parcel constructor reads them
        // back in that same order. Adding or moving a field means changing both places, or values
        // land in the wrong fields.
        dest.writeString(this.url);
        dest.writeString(this.copyright);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        dest.writeString(this.dominantcolor);
    }

    protected StoryImage(Parcel in) {
        this.url = in.readString();
        this.copyright = in.readString();
        this.desc = in.readString();
        this.name = in.readString();
        this.dominantcolor = in.readString();
    }

    public static final Parcelable.Creator<StoryImage> CREATOR = new Parcelable.Creator<StoryImage>() {
        @Override
        public StoryImage createFromParcel(Parcel source) {
            return new StoryImage(source);
        }

        @Override
        public StoryImage[] newArray(int size) {
            return new StoryImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
