/*
 * Carries the texts for an accommodation header (name, classification, city, logo) and moves them
 * through a Parcel. AccHeaderLayout displays them, hiding the logo when it is null.
 */
package com.callavel.android.stories.card.accommodation.header;

import android.os.Parcel;
import android.os.Parcelable;

public class AccHeaderModel implements Parcelable {
    private String name;
    private String classification;
    private String city;
    private String logo;

    /**
     * The parameter order is name, classification, city, logo, which differs from the getter
     * order. Callers must pass city third.
     */
    public AccHeaderModel(String name, String classification, String city, String logo) {
        this.name = name;
        this.classification = classification;
        this.city = city;
        this.logo = logo;
    }

    public String getCity() {
        return city;
    }

    public String getClassification() {
        return classification;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }


    public void setCity(String city) {
        this.city = city;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is name, classification, city, logo. The Parcel constructor must match it.
        parcel.writeString(name);
        parcel.writeString(classification);
        parcel.writeString(city);
        parcel.writeString(logo);
    }

    /**
     * Reads in the write order. Swapping two reads would silently swap those strings.
     */
    protected AccHeaderModel(Parcel in) {
        name = in.readString();
        classification = in.readString();
        city = in.readString();
        logo = in.readString();
    }

    /**
     * Parcel uses this to rebuild a header model from written data.
     */
    public static final Creator<AccHeaderModel> CREATOR = new Creator<AccHeaderModel>() {
        @Override
        public AccHeaderModel createFromParcel(Parcel in) {
            return new AccHeaderModel(in);
        }

        @Override
        public AccHeaderModel[] newArray(int size) {
            return new AccHeaderModel[size];
        }
    };

}
