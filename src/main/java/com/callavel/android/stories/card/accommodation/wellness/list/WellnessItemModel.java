/*
 * Data for one list row: the row type, the WellnessEntry shown for item rows, and a phone number
 * used by the detail screen's book button. It is Parcelable so it can ride inside
 * WellnessItemChooseEvent and the detail fragment's saved state. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.callavel.android.stories.card.accommodation.wellness.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.wellness.model.WellnessEntry;

public class WellnessItemModel implements Parcelable {

    private WellnessItemType itemType;
    private WellnessEntry wellnessEntry;

    private String phone;

    /**
     * Header rows can pass a null entry, because bind never reads the entry for them.
     */
    public WellnessItemModel(WellnessEntry wellnessEntry, WellnessItemType itemType, String phone) {
        this.wellnessEntry = wellnessEntry;
        this.itemType = itemType;
        this.phone = phone;
    }

    public WellnessItemType getItemType() {
        return itemType;
    }

    public String getPhone() {
        return phone;
    }

    public WellnessEntry getWellnessEntry() {
        return wellnessEntry;
    }

    public void setItemType(WellnessItemType itemType) {
        this.itemType = itemType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWellnessEntry(WellnessEntry wellnessEntry) {
        this.wellnessEntry = wellnessEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.wellnessEntry, flags);
        // The enum is stored as its ordinal, with -1 meaning null: header is written as 0 and item
        // as 1.
        dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
        dest.writeString(this.phone);
    }

    protected WellnessItemModel(Parcel in) {
        this.wellnessEntry = in.readParcelable(WellnessEntry.class.getClassLoader());
        int tmpItemType = in.readInt();
        // Maps the ordinal back through values(); reordering the enum constants would change which
        // type old parcels restore to.
        this.itemType = tmpItemType == -1 ? null : WellnessItemType.values()[tmpItemType];
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<WellnessItemModel> CREATOR = new Parcelable.Creator<WellnessItemModel>() {
        @Override
        public WellnessItemModel createFromParcel(Parcel source) {
            return new WellnessItemModel(source);
        }

        @Override
        public WellnessItemModel[] newArray(int size) {
            return new WellnessItemModel[size];
        }
    };

    /**
     * Declaration order fixes the ordinals used in the parcel format.
     */
    public enum WellnessItemType {
        header,
        item
    }
}
