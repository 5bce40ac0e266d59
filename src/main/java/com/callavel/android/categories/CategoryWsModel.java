/*
 * Describes one category entry for display: texts, icon and image references, an optional nested
 * search-parameter object, a render mode and several flags. It is parcelled field by field, with
 * the nested parameters written as a Parcelable and the render mode written as an int code that
 * the Parcel constructor turns back into an enum constant. Equality and hashing use the same
 * subset of fields, so two entries that differ only in the nested parameters, render mode,
 * marking, facet flag or setting key compare equal.
 */
package com.callavel.android.categories;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryWsModel implements Parcelable {

    private String title;
    private String searchKey;
    private String searchValue;
    private String picto;
    private String imageUrl;
    private CategorySearchParamsWsModel searchParameter;
    private RenderViewType renderViewType;
    private boolean visible;
    private boolean isMarked;
    private boolean hideFacets;
    /**
     * Reachable only through its getter and setter; writeToParcel and the Parcel constructor do
     * not carry it, so it is null after a parcel round trip.
     */
    private String settingKey;

    public CategoryWsModel() {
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

    public CategorySearchParamsWsModel getSearchParameter() {
        return searchParameter;
    }

    public void setSearchParameter(CategorySearchParamsWsModel searchParameter) {
        this.searchParameter = searchParameter;
    }

    public RenderViewType getRenderViewType() {
        return renderViewType;
    }

    public void setRenderViewType(RenderViewType renderViewType) {
        this.renderViewType = renderViewType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public boolean isHideFacets() {
        return hideFacets;
    }

    public void setHideFacets(boolean hideFacets) {
        this.hideFacets = hideFacets;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain CategoryWsModel.
        if (o == null || getClass() != o.getClass()) return false;

        CategoryWsModel that = (CategoryWsModel) o;

        if (visible != that.visible) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (searchKey != null ? !searchKey.equals(that.searchKey) : that.searchKey != null)
            return false;
        if (searchValue != null ? !searchValue.equals(that.searchValue) : that.searchValue != null)
            return false;
        if (picto != null ? !picto.equals(that.picto) : that.picto != null) return false;
        return imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same six fields that equals compares,
        // with 0 for a null field and 1 or 0 for visible, so entries that are equal also hash
        // alike.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (searchKey != null ? searchKey.hashCode() : 0);
        result = 31 * result + (searchValue != null ? searchValue.hashCode() : 0);
        result = 31 * result + (picto != null ? picto.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.searchKey);
        dest.writeString(this.searchValue);
        dest.writeString(this.picto);
        dest.writeString(this.imageUrl);
        // writeParcelable records the class name before the contents, so a null search parameter
        // is written as well and reads back as null.
        dest.writeParcelable(this.getSearchParameter(), flags);
        // A missing render mode is written as the subcategory code 2, so after unparcelling the
        // field is never null.
        if(this.getRenderViewType() != null) {
            dest.writeInt(this.getRenderViewType().renderViewType);
        } else {
            dest.writeInt(RenderViewType.subcategory.renderViewType);
        }
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideFacets ? (byte) 1 : (byte) 0);
    }

    protected CategoryWsModel(Parcel in) {
        this.title = in.readString();
        this.searchKey = in.readString();
        this.searchValue = in.readString();
        this.picto = in.readString();
        this.imageUrl = in.readString();
        this.searchParameter = in.readParcelable(CategorySearchParamsWsModel.class.getClassLoader());
        int tmpRenderViewType = in.readInt();
        // The code is used directly as an index into values(). This works only while each
        // constant's number equals its declaration position (mapSearch 0, virtualTopStory 1,
        // subcategory 2); a code of 3 or more would throw ArrayIndexOutOfBoundsException.
        this.renderViewType = RenderViewType.values()[tmpRenderViewType];
        // The three flags are read in the order they were written, each as a byte where non-zero
        // means true.
        this.visible = in.readByte() != 0;
        this.isMarked = in.readByte() != 0;
        this.hideFacets = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CategoryWsModel> CREATOR = new Parcelable.Creator<CategoryWsModel>() {
        @Override
        public CategoryWsModel createFromParcel(Parcel source) {
            return new CategoryWsModel(source);
        }

        @Override
        public CategoryWsModel[] newArray(int size) {
            return new CategoryWsModel[size];
        }
    };

    /**
     * Render modes, each with the int code that is parcelled in place of the constant. Keep each
     * code equal to the constant's declaration position, because the reader indexes values() by
     * that code.
     */
    public enum RenderViewType {

        mapSearch(0),
        virtualTopStory(1),
        subcategory(2);

        private int renderViewType;

                RenderViewType(int renderViewType) {
            this.renderViewType = renderViewType;
        }
    }
}
