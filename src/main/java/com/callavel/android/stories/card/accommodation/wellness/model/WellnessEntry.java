/*
 * Holds one wellness entry (id, image URL, name, duration, description and price, all as strings)
 * that Gson fills through the @SerializedName keys or the constructors fill directly. The entry
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the six strings in one fixed order: name, duration, price, id, image,
 * description.
 */
package com.callavel.android.stories.card.accommodation.wellness.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WellnessEntry implements Parcelable {

    /**
     * Gson fills this from the JSON key "id", not from the field name; the same holds for image
     * and description below.
     */
    @SerializedName("id")
    private String wellnessID;

    @SerializedName("image")
    private String imageURL;

    /**
     * name, duration and price carry no annotation, so Gson matches them by their field names.
     */
    private String name;

    private String duration;

    @SerializedName("description")
    private String describeText;

    private String price;

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel is read back by position.
     * Every field is a String, so a swapped read would not fail; it would quietly put, for
     * example, the price into duration.
     */
    protected WellnessEntry(Parcel in) {
        name = in.readString();
        duration = in.readString();
        price = in.readString();
        wellnessID = in.readString();
        imageURL = in.readString();
        describeText = in.readString();
    }

    /**
     * Rebuilds entries from a Parcel, including whole lists when WellnessModel calls
     * createTypedArrayList with this creator.
     */
    public static final Creator<WellnessEntry> CREATOR = new Creator<WellnessEntry>() {
        @Override
        public WellnessEntry createFromParcel(Parcel in) {
            return new WellnessEntry(in);
        }

        @Override
        public WellnessEntry[] newArray(int size) {
            return new WellnessEntry[size];
        }
    };

    public String getDescribeText() {
        return describeText;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getWellnessID() {
        return wellnessID;
    }

    public void setDescribeText(String describeText) {
        this.describeText = describeText;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWellnessID(String wellnessID) {
        this.wellnessID = wellnessID;
    }

    /**
     * Arguments follow the parcel order, not the order in which the fields are declared.
     */
    public WellnessEntry(String name, String duration, String price, String wellnessID, String imageURL, String describeText) {
        this.name = name;
        this.duration = duration;
        this.price = price;
        this.wellnessID = wellnessID;
        this.imageURL = imageURL;
        this.describeText = describeText;
    }

    /**
     * Leaves all six fields null until the setters or Gson fill them.
     */
    public WellnessEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not needed since every field is a plain String. A null field is written as a null
     * string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeString(price);
        dest.writeString(wellnessID);
        dest.writeString(imageURL);
        dest.writeString(describeText);
    }
}
