/*
 * Model for one row of the guest events list and for the detail screen: the event entry, whether
 * the row is a header or an item, and a phone number for booking. It is parcelable, so it can
 * travel inside the choose event and in saved instance state. Fields are written and read in the
 * same order: entry, type, phone.
 */
package com.callavel.android.stories.card.accommodation.guestevents.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsEntry;

public class GuestEventsItemModel implements Parcelable {
    private GuestEventsEntry guestEventsEntry;
    private GuestEventsItemType itemType;
    private String phone;

    public GuestEventsItemModel(GuestEventsEntry guestEventsEntry, GuestEventsItemType itemType, String phone) {
        this.guestEventsEntry = guestEventsEntry;
        this.itemType = itemType;
        this.phone = phone;
    }

    public GuestEventsEntry getGuestEventsEntry() {
        return guestEventsEntry;
    }

    public GuestEventsItemType getItemType() {
        return itemType;
    }

    public String getPhone() {
        return phone;
    }

    public void setGuestEventsEntry(GuestEventsEntry guestEventsEntry) {
        this.guestEventsEntry = guestEventsEntry;
    }

    public void setItemType(GuestEventsItemType itemType) {
        this.itemType = itemType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Parcelled by ordinal, so reordering or inserting constants changes how already written
     * parcels are read back.
     */
    public enum GuestEventsItemType {
        header,
        item
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.guestEventsEntry, flags);
        // -1 marks a null type; otherwise header is written as 0 and item as 1.
        dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
        dest.writeString(this.phone);
    }

    protected GuestEventsItemModel(Parcel in) {
        this.guestEventsEntry = in.readParcelable(GuestEventsEntry.class.getClassLoader());
        int tmpItemType = in.readInt();
        // An ordinal outside the constants would throw ArrayIndexOutOfBoundsException here, for
        // example 2 with only two constants.
        this.itemType = tmpItemType == -1 ? null : GuestEventsItemType.values()[tmpItemType];
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<GuestEventsItemModel> CREATOR = new Parcelable.Creator<GuestEventsItemModel>() {
        @Override
        public GuestEventsItemModel createFromParcel(Parcel source) {
            return new GuestEventsItemModel(source);
        }

        @Override
        public GuestEventsItemModel[] newArray(int size) {
            return new GuestEventsItemModel[size];
        }
    };
}
