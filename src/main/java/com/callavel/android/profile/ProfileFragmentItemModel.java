/*
 * Holds the three strings of one profile row (title, subtitle and icon text) and makes them
 * Parcelable so they can be passed in a Parcel.
 */
package com.callavel.android.profile;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileFragmentItemModel implements Parcelable {

    private String title;
    private String subTitle;
    private String fontIcon;

    public ProfileFragmentItemModel(String title, String subTitle, String fontIcon) {
        this.title = title;
        this.subTitle = subTitle;
        this.fontIcon = fontIcon;
    }

    public String getFontIcon() {
        return fontIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setFontIcon(String fontIcon) {
        this.fontIcon = fontIcon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order title, subtitle, icon. The Parcel constructor reads them back
     * in that same order, so the two must always change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(fontIcon);
    }

    /**
     * Rebuilds models from a Parcel through the protected constructor; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<ProfileFragmentItemModel> CREATOR
            = new Parcelable.Creator<ProfileFragmentItemModel>() {
        public ProfileFragmentItemModel createFromParcel(Parcel in) {
            return new ProfileFragmentItemModel(in);
        }

        public ProfileFragmentItemModel[] newArray(int size) {
            return new ProfileFragmentItemModel[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote; a string written as null comes back as null.
     */
    protected ProfileFragmentItemModel(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        fontIcon = in.readString();
    }

}
