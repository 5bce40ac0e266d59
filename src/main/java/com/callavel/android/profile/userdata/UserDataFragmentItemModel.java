/*
 * Holds one row of profile data as a label (type) and a value (content), and can pass through a
 * Parcel. writeToParcel and the Parcel constructor must read and write the two strings in the same
 * order, type first, then content. CREATOR is the entry point the platform uses to rebuild
 * instances.
 */
package com.callavel.android.profile.userdata;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDataFragmentItemModel implements Parcelable
{

    private String profileDataType;
    private String profileDataContent;

    public UserDataFragmentItemModel(String profileType, String profileData)
    {
        this.profileDataType = profileType;
        this.profileDataContent = profileData;
    }

    public String getProfileDataContent()
    {
        return profileDataContent;
    }

    public void setProfileDataContent(String profileDataContent)
    {
        this.profileDataContent = profileDataContent;
    }

    public String getProfileDataType()
    {
        return profileDataType;
    }

    public void setProfileDataType(String profileDataType)
    {
        this.profileDataType = profileDataType;
    }

    @Override
    public int describeContents()
    {
        // Zero means the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel objectToWrite, int flags)
    {
        // Null strings are allowed; Parcel writes a null marker, and readString gives null back.
        objectToWrite.writeString(this.profileDataType);
        objectToWrite.writeString(this.profileDataContent);
    }

    /**
     * The platform finds this field by its exact name CREATOR when it unparcels, so it must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<UserDataFragmentItemModel> CREATOR = new Parcelable.Creator<UserDataFragmentItemModel>()
    {
        public UserDataFragmentItemModel createFromParcel(Parcel in)
        {
            return new UserDataFragmentItemModel(in);
        }

        public UserDataFragmentItemModel[] newArray(int size)
        {
            return new UserDataFragmentItemModel[size];
        }
    };

    // De-parcel object
    protected UserDataFragmentItemModel(Parcel parcelObject)
    {
        // Reads in the same order as writeToParcel; swapping the two lines would swap the label
        // and the value.
        this.profileDataType = parcelObject.readString();
        this.profileDataContent = parcelObject.readString();
    }
}
