/*
 * Seven nullable strings with getters and setters, passed between Android components as a
 * Parcelable. Each field goes through writeString and comes back through readString at the same
 * index, from company through url. A field added or moved must take the same slot on both sides,
 * or every later value shifts into the wrong field, for example the zip ending up in street.
 */
package com.callavel.android.stories.card.storycontact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of the storyContact card: the postal address and the ways to reach the story's owner.
 * Any field may be null; the views hide the rows whose values are empty.
 */
public class StoryContactModel implements Parcelable {

    private String company;
    private String street;
    /**
     * Kept as text, so a postal code with leading zeros keeps them.
     */
    private String zip;
    private String city;
    private String phone;
    private String email;
    private String url;

    /**
     * Leaves every field null until the setters fill them.
     */
    public StoryContactModel() {
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getStreet() {
        return street;
    }

    public String getUrl() {
        return url;
    }

    public String getZip() {
        return zip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.company);
        dest.writeString(this.street);
        dest.writeString(this.zip);
        dest.writeString(this.city);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.url);
    }

    /**
     * Reads the seven strings in the sequence writeToParcel wrote them; a null written by
     * writeString comes back as null.
     */
    protected StoryContactModel(Parcel in) {
        this.company = in.readString();
        this.street = in.readString();
        this.zip = in.readString();
        this.city = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.url = in.readString();
    }

    /**
     * createFromParcel goes through the Parcel constructor; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<StoryContactModel> CREATOR = new Creator<StoryContactModel>() {
        @Override
        public StoryContactModel createFromParcel(Parcel source) {
            return new StoryContactModel(source);
        }

        @Override
        public StoryContactModel[] newArray(int size) {
            return new StoryContactModel[size];
        }
    };
}
