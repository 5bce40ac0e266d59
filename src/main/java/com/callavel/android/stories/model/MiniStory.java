/*
 * Carries the summary form of a story: id, type, titles, location as strings, image, colour,
 * contact data, main categories and a marked flag. Gson fills it from JSON, and @SerializedName
 * maps the JSON keys id, type and subTitle onto differently named fields. It can also travel
 * through Android parcels or Java serialization. writeToParcel and the Parcel constructor share
 * one field order that differs from declaration order, and Story appends its own fields after this
 * sequence. The nested StoryTypeEnum names the kinds of story and resolves type strings to
 * constants.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.categories.CategoryWsModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Minimized version of Story object.
 */

public class MiniStory implements Parcelable, Serializable {

    @SerializedName("id")
    private String storyId;

    @SerializedName("type")
    private StoryTypeEnum storyType;

    private String title;
    @SerializedName("subTitle")
    private String subtitle;
    private String latitude;
    private String longitude;
    private String imgUrl;
    private boolean identityParticipant;
    private boolean identityIssuer;
    private String dominantColor;
    private String classification;

    private String city;
    private String address;
    private String phone;

    private boolean marked = false;

    private ArrayList<CategoryWsModel> mainCategories;

    /**
     * Not written by writeToParcel, so an instance rebuilt from a parcel always has a null
     * bookingUrl.
     */
    private String bookingUrl;

    public String getAddress() {
        return address;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public String getCity() {
        return city;
    }

    public String getClassification() {
        return classification;
    }

    public String getDominantColor() {
        return dominantColor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<CategoryWsModel> getMainCategories() {
        return mainCategories;
    }

    /**
     * Returns the same flag as isMarked.
     */
    public boolean getMarked() {
        return marked;
    }

    public String getPhone() {
        return phone;
    }

    public String getStoryId() {
        return storyId;
    }

    public StoryTypeEnum getStoryType() {
        // A missing type, whether absent in the JSON or restored from the -1 parcel sentinel, is
        // reported as Poi, so callers never receive null here.
        if (storyType == null) {
            return StoryTypeEnum.Poi;
        }
        return storyType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isIdentityIssuer() {
        return identityIssuer;
    }

    public boolean isIdentityParticipant() {
        return identityParticipant;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBookingUrl(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setDominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    public void setIdentityIssuer(boolean identityIssuer) {
        this.identityIssuer = identityIssuer;
    }

    public void setIdentityParticipant(boolean identityParticipant) {
        this.identityParticipant = identityParticipant;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMainCategories(ArrayList<CategoryWsModel> mainCategories) {
        this.mainCategories = mainCategories;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryType(StoryTypeEnum storyType) {
        this.storyType = storyType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.storyId);
        // The enum is stored by ordinal with -1 for null, so the constant order in StoryTypeEnum
        // is part of the parcel layout.
        dest.writeInt(this.storyType == null ? -1 : this.storyType.ordinal());
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.imgUrl);
        // Booleans travel as single bytes, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.identityParticipant ? (byte) 1 : (byte) 0);
        dest.writeByte(this.identityIssuer ? (byte) 1 : (byte) 0);
        dest.writeString(this.dominantColor);
        dest.writeString(this.classification);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeByte(this.marked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mainCategories);
    }

    public MiniStory() {
        this.marked = false;
    }

    protected MiniStory(Parcel in) {
        // This early assignment is overwritten by the marked byte read further down.
        this.marked = false;
        // Reads must follow writeToParcel exactly: title, subtitle, id, type, location, image, the
        // two identity bytes, colour, classification, city, address, phone, marked, then
        // categories.
        this.title = in.readString();
        this.subtitle = in.readString();
        this.storyId = in.readString();
        int tmpStoryType = in.readInt();
        // A stored 3 yields Event, while -1 leaves storyType null.
        this.storyType = tmpStoryType == -1 ? null : StoryTypeEnum.values()[tmpStoryType];
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.imgUrl = in.readString();
        this.identityParticipant = in.readByte() != 0;
        this.identityIssuer = in.readByte() != 0;
        this.dominantColor = in.readString();
        this.classification = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.marked = in.readByte() != 0;
        this.mainCategories = in.createTypedArrayList(CategoryWsModel.CREATOR);
    }

    public static final Creator<MiniStory> CREATOR = new Creator<MiniStory>() {
        @Override
        public MiniStory createFromParcel(Parcel source) {
            return new MiniStory(source);
        }

        @Override
        public MiniStory[] newArray(int size) {
            return new MiniStory[size];
        }
    };

    /**
     * Enumerator for type of stories. Has functionality of finding matching enum to a given string, and
     * override toString() method that returns enum value String.
     */
    public enum StoryTypeEnum {
        Poi("Poi"),
        Dashboard("Dashboard"),
        Accommodation("Accommodation"),
        Event("Event"),
        Magazine("Magazine"),
        Virtual("Virtual"),
        Tour("Tour");


        /**
         * Text form of the constant; each constant passes its own name, so value matches name()
         * exactly.
         */
        private String value;

        StoryTypeEnum(String value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value equals the
         * argument ignoring case, so "tour" gives Tour. An unknown string or null matches nothing
         * and falls back to Poi, so the method never returns null.
         */
        public static StoryTypeEnum getEnum(String value) {
            for (StoryTypeEnum v : values())
                if (v.getValue().equalsIgnoreCase(value)) return v;
            return Poi;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return this.getValue();
        }
    }
}
