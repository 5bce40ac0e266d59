/*
 * Holds the four text inputs of a request (free text, title, subtitle and category) and parcels
 * them for handing between Android components. All four are strings, written and read in
 * declaration order. A field added later must be inserted at the same position in writeToParcel
 * and in the Parcel constructor. Any of them may be null, and Parcel string handling carries null
 * through unchanged.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualStoryRequest implements Parcelable {

    private String freeText;
    private String title;
    private String subTitle;
    private String category;

    /**
     * Leaves every field null until a setter is called.
     */
    public VirtualStoryRequest() {
    }

    public String getCategory() {
        return category;
    }

    public String getFreeText() {
        return freeText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.freeText);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.category);
    }

    protected VirtualStoryRequest(Parcel in) {
        this.freeText = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.category = in.readString();
    }

    public static final Creator<VirtualStoryRequest> CREATOR = new Creator<VirtualStoryRequest>() {
        @Override
        public VirtualStoryRequest createFromParcel(Parcel source) {
            return new VirtualStoryRequest(source);
        }

        @Override
        public VirtualStoryRequest[] newArray(int size) {
            return new VirtualStoryRequest[size];
        }
    };
}
