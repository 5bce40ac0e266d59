/*
 * Holds the parameters of a category search (text, category, subcategory, title, result limit,
 * filter strings and a free-search flag) and moves them through a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in the same fixed order. A field added to one must be added
 * at the same position in the other, or every later field is read wrongly.
 */
package com.callavel.android.categories;

import android.os.Parcel;
import android.os.Parcelable;

public class CategorySearchParamsWsModel implements Parcelable {

    public CategorySearchParamsWsModel() {
        //empty
    }

    private String searchText;

    private String category;

    private String subCategory;

    private String title;

    /**
     * Boxed so that an unset limit stays null; writeValue and readValue carry that null through
     * the parcel, which a plain int could not.
     */
    private Integer maxLimit;

    private String[] advancedFilters;

    private boolean freeSearch;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String[] getAdvancedFilters() {
        return advancedFilters;
    }

    public void setAdvancedFilters(String[] advancedFilters) {
        this.advancedFilters = advancedFilters;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFreeSearch() {
        return freeSearch;
    }

    public void setFreeSearch(boolean freeSearch) {
        this.freeSearch = freeSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchText);
        dest.writeString(this.category);
        dest.writeString(this.subCategory);
        dest.writeString(this.title);
        dest.writeValue(this.maxLimit);
        dest.writeStringArray(this.advancedFilters);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.freeSearch ? (byte) 1 : (byte) 0);
    }

    protected CategorySearchParamsWsModel(Parcel in) {
        this.searchText = in.readString();
        this.category = in.readString();
        this.subCategory = in.readString();
        this.title = in.readString();
        this.maxLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        // createStringArray returns a new array rebuilt from the parcel, or null when a null array
        // was written.
        this.advancedFilters = in.createStringArray();
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.freeSearch = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CategorySearchParamsWsModel> CREATOR = new Parcelable.Creator<CategorySearchParamsWsModel>() {
        @Override
        public CategorySearchParamsWsModel createFromParcel(Parcel source) {
            return new CategorySearchParamsWsModel(source);
        }

        @Override
        public CategorySearchParamsWsModel[] newArray(int size) {
            return new CategorySearchParamsWsModel[size];
        }
    };
}
