/*
 * Holds one category row with a nullable key and a nullable link to a diary entry, and carries it
 * between Android components as a Parcelable. Objects come from MainCategoryDao rows, from a copy
 * of a server CategoryWsModel, or from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must keep the same field order. The boxed Long fields go through writeValue so that
 * null survives the round trip.
 */
package com.callavel.android.servicelayer.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.categories.CategoryWsModel;

import java.util.Date;

/**
 * Main category of a diary entry (row of MAIN_CATEGORY), linked to its entry by diaryEntryId.
 */
public class MainCategory implements Parcelable {

    /**
     * Null until the row is inserted; MainCategoryDao then fills it with the generated row id.
     */
    private Long id;
    private String title;
    private String searchKey;
    private String searchValue;
    private String picto;
    private String imageUrl;
    /**
     * Key of a DIARY_ENTRY row, which MainCategoryDao uses to list an entry's categories. Null
     * means the row belongs to no entry.
     */
    private Long diaryEntryId;

    public MainCategory() {
    }

    /**
     * Key-only instance; all other fields stay null.
     */
    public MainCategory(Long id) {
        this.id = id;
    }

    public MainCategory(Long id, String title, String searchKey, String searchValue, String picto, String imageUrl, Long diaryEntryId) {
        this.id = id;
        this.title = title;
        this.searchKey = searchKey;
        this.searchValue = searchValue;
        this.picto = picto;
        this.imageUrl = imageUrl;
        this.diaryEntryId = diaryEntryId;
    }

    /**
     * Unsaved copy of a server category; diaryEntryId is set when the entry is stored.
     */
    public MainCategory(CategoryWsModel wsModel) {
        // id stays null, so inserting this object creates a new row rather than replacing one.
        this.title = wsModel.getTitle();
        this.searchKey = wsModel.getSearchKey();
        this.searchValue = wsModel.getSearchValue();
        this.picto = wsModel.getPicto();
        this.imageUrl = wsModel.getImageUrl();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getPicto() {
        return picto;
    }

    public void setPicto(String picto) {
        this.picto = picto;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getDiaryEntryId() {
        return diaryEntryId;
    }

    public void setDiaryEntryId(Long diaryEntryId) {
        this.diaryEntryId = diaryEntryId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a parcelled copy is detached.
     */
    protected MainCategory(Parcel in) {
        // readValue returns null for a null Long written by writeValue, so a missing key does not
        // turn into 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        searchKey = in.readString();
        searchValue = in.readString();
        picto = in.readString();
        imageUrl = in.readString();
        diaryEntryId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date.
        dest.writeValue(id);
        // writeString keeps null. The Parcel constructor must call readString for these fields in
        // this same order, or the values shift into the wrong fields.
        dest.writeString(title);
        dest.writeString(searchKey);
        dest.writeString(searchValue);
        dest.writeString(picto);
        dest.writeString(imageUrl);
        dest.writeValue(diaryEntryId);
    }

    /**
     * Android calls this to rebuild single objects and arrays when a Parcel is unmarshalled, such
     * as from Intent extras.
     */
    public static final Parcelable.Creator<MainCategory> CREATOR = new Parcelable.Creator<MainCategory>() {
        public MainCategory createFromParcel(Parcel in) {
            return new MainCategory(in);
        }

        public MainCategory[] newArray(int size) {
            return new MainCategory[size];
        }
    };
}
