/*
 * Gathers the parameters of a top story query and parcels them for passing between components:
 * search text, category and type strings, a location as latitude/longitude strings, a result
 * limit, a radius, advanced filter strings, a free-text switch and display title data.
 * writeToParcel and the Parcel constructor share an order that starts with title and titleImg
 * rather than following the field declarations, and both must change together. Nullable values
 * keep their null state across the parcel. Strings and the string array rely on Parcel's own null
 * handling, and maxLimit relies on writeValue.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualTopStoryQueryModel implements Parcelable{

    /**
     * Each instance made with the default constructor starts with origin "app"; one rebuilt from a
     * parcel takes whatever was written, including null.
     */
    private String origin = "app";
    private String searchText;
    private String categories;
    private String subCategories;
    private String latitude;
    private String longitude;
    /**
     * Boxed, so it can be null, unlike radius, which is a primitive and defaults to 0.
     */
    private Integer maxLimit;
    private int radius;
    private String types;
    private String subTitle;
    private String title;
    /**
     * Null until set; an array written as null is read back as null by createStringArray.
     */
    private String[] advancedFilters;
    private boolean freeTextSearch;
    private String titleImg;

    public String[] getAdvancedFilters() {
        return advancedFilters;
    }

    public String getCategories() {
        return categories;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public String getOrigin() {
        return origin;
    }

    public int getRadius() {
        return radius;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSubCategories() {
        return subCategories;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getTypes() {
        return types;
    }

    public boolean isFreeTextSearch() {
        return freeTextSearch;
    }

    public void setAdvancedFilters(String[] advancedFilters) {
        this.advancedFilters = advancedFilters;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setFreeTextSearch(boolean freeTextSearch) {
        this.freeTextSearch = freeTextSearch;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSubCategories(String subCategories) {
        this.subCategories = subCategories;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.titleImg);
        dest.writeString(this.origin);
        dest.writeString(this.searchText);
        dest.writeString(this.categories);
        dest.writeString(this.subCategories);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // writeValue records a type tag with the value, so a null maxLimit survives, and the
        // reader must cast the readValue result back to Integer.
        dest.writeValue(this.maxLimit);
        dest.writeInt(this.radius);
        dest.writeString(this.types);
        dest.writeString(this.subTitle);
        dest.writeStringArray(this.advancedFilters);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.freeTextSearch ? (byte) 1 : (byte) 0);
    }

    public VirtualTopStoryQueryModel() {
    }

    protected VirtualTopStoryQueryModel(Parcel in) {
        this.title = in.readString();
        this.titleImg = in.readString();
        this.origin = in.readString();
        this.searchText = in.readString();
        this.categories = in.readString();
        this.subCategories = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        // Integer's class loader is passed to readValue. The result is null when null was written,
        // and otherwise the boxed limit, such as 20.
        this.maxLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.radius = in.readInt();
        this.types = in.readString();
        this.subTitle = in.readString();
        // Returns null when the writer stored a null array, so callers must check before
        // iterating.
        this.advancedFilters = in.createStringArray();
        this.freeTextSearch = in.readByte() != 0;
    }

    public static final Creator<VirtualTopStoryQueryModel> CREATOR = new Creator<VirtualTopStoryQueryModel>() {
        @Override
        public VirtualTopStoryQueryModel createFromParcel(Parcel source) {
            return new VirtualTopStoryQueryModel(source);
        }

        @Override
        public VirtualTopStoryQueryModel[] newArray(int size) {
            return new VirtualTopStoryQueryModel[size];
        }
    };
}
