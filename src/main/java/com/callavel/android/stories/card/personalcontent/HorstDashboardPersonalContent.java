/*
 * Models one personalised story entry for a dashboard card and lets it travel between Android
 * components as a Parcelable. Getters and setters fill and read the fields. writeToParcel flattens
 * the fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR is the hook Android uses to rebuild instances from a Parcel, and it calls that
 * constructor.
 */
package com.callavel.android.stories.card.personalcontent;

import android.os.Parcel;
import android.os.Parcelable;

public class HorstDashboardPersonalContent implements Parcelable {
    /**
     * String fields default to null. writeString and readString carry null through, so an unset
     * field comes back as null after a parcel round trip.
     */
    private String title,  storyUUID, searchText, storyType,category, subcategory, img,  narrowImg,  subTitle;
    private boolean topStory;
    /**
     * The filters travel as a whole array. A null array stays null across the parcel, because
     * writeStringArray writes a length of -1 for it and createStringArray reads that back as null.
     */
    private String[] advancedFilters;

    /**
     * A no-argument constructor leaves every field null or false, so callers fill the object
     * through the setters.
     */
    public HorstDashboardPersonalContent() {
    }

    public String[] getAdvancedFilters() {
        return advancedFilters;
    }

    public String getCategory() {
        return category;
    }

    public String getImg() {
        return img;
    }

    public String getNarrowImg() {
        return narrowImg;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getStoryType() {
        return storyType;
    }

    public String getStoryUUID() {
        return storyUUID;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTopStory() {
        return topStory;
    }

    public void setAdvancedFilters(String[] advancedFilters) {
        this.advancedFilters = advancedFilters;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNarrowImg(String narrowImg) {
        this.narrowImg = narrowImg;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public void setStoryUUID(String storyUUID) {
        this.storyUUID = storyUUID;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopStory(boolean topStory) {
        this.topStory = topStory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The field order differs from the declaration order:
     * topStory comes third and advancedFilters comes after subcategory. Any reordering must be
     * done in the Parcel constructor as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.storyUUID);
        // Parcel has no single-boolean write in this form, so the flag is stored as one byte, 1
        // for true and 0 for false.
        dest.writeByte(this.topStory ? (byte) 1 : (byte) 0);
        dest.writeString(this.searchText);
        dest.writeString(this.storyType);
        dest.writeString(this.category);
        dest.writeString(this.subcategory);
        dest.writeStringArray(this.advancedFilters);
        dest.writeString(this.img);
        dest.writeString(this.narrowImg);
        dest.writeString(this.subTitle);
    }

    /**
     * Reads must match writeToParcel one for one. Swapping any two reads would silently put values
     * into the wrong fields, for example a title read into storyUUID.
     */
    protected HorstDashboardPersonalContent(Parcel in) {
        this.title = in.readString();
        this.storyUUID = in.readString();
        // Any non-zero byte counts as true, which matches the 1/0 encoding used when writing.
        this.topStory = in.readByte() != 0;
        this.searchText = in.readString();
        this.storyType = in.readString();
        this.category = in.readString();
        this.subcategory = in.readString();
        this.advancedFilters = in.createStringArray();
        this.img = in.readString();
        this.narrowImg = in.readString();
        this.subTitle = in.readString();
    }

    /**
     * Android finds this static field by name and uses it to unparcel instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<HorstDashboardPersonalContent> CREATOR = new Creator<HorstDashboardPersonalContent>() {
        @Override
        public HorstDashboardPersonalContent createFromParcel(Parcel source) {
            return new HorstDashboardPersonalContent(source);
        }

        @Override
        public HorstDashboardPersonalContent[] newArray(int size) {
            return new HorstDashboardPersonalContent[size];
        }
    };
}
