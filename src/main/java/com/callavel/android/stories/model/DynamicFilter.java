/*
 * Holds one filter definition (its option items, display name, unit, key, type and range gap)
 * together with a selection state, and passes it between Android components as a Parcelable. The
 * type goes into the parcel as its enum ordinal, or -1 when null. The Parcel constructor must read
 * the fields in exactly the order that writeToParcel writes them. The selection fields marked and
 * markedItem are not written, so a copy rebuilt through CREATOR starts unmarked with markedItem at
 * -1.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicFilter implements Parcelable{

    private String[] items;
    private boolean marked = false;
    /**
     * Index into items of the chosen option; -1 means none is chosen, and every new or unparcelled
     * instance starts with that value.
     */
    private int markedItem = -1;
    private String name;
    private String unit;
    private String sKey;
    private DynamicFilterType type;
    private String rangeGap;

    public String[] getItems() {
        return items;
    }

    public int getMarkedItem() {
        return markedItem;
    }

    public String getName() {
        return name;
    }

    public String getRangeGap() {
        return rangeGap;
    }

    public DynamicFilterType getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getsKey() {
        return sKey;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setMarkedItem(int markedItem) {
        this.markedItem = markedItem;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRangeGap(String rangeGap) {
        this.rangeGap = rangeGap;
    }

    public void setType(DynamicFilterType type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Storing the ordinal ties parceled data to the declaration order of DynamicFilterType, so
        // reordering its constants would make a parcel read back as a different type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeStringArray(this.items);
        dest.writeString(this.name);
        dest.writeString(this.unit);
        dest.writeString(this.sKey);
        dest.writeString(this.rangeGap);
    }

    public DynamicFilter() {
    }

    protected DynamicFilter(Parcel in) {
        int tmpType = in.readInt();
        // The -1 sentinel restores a null type; any other value indexes values(), so 2 gives
        // rangeSlider.
        this.type = tmpType == -1 ? null : DynamicFilterType.values()[tmpType];
        this.items = in.createStringArray();
        this.name = in.readString();
        this.unit = in.readString();
        this.sKey = in.readString();
        this.rangeGap = in.readString();
    }

    public static final Creator<DynamicFilter> CREATOR = new Creator<DynamicFilter>() {
        @Override
        public DynamicFilter createFromParcel(Parcel source) {
            return new DynamicFilter(source);
        }

        @Override
        public DynamicFilter[] newArray(int size) {
            return new DynamicFilter[size];
        }
    };
}
