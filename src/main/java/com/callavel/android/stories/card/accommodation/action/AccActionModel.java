/*
 * Holds six yes/no flags saying which accommodation actions a card offers, and carries them
 * through a Parcel as six bytes. writeToParcel and the Parcel constructor use the same order:
 * phone, address, message, table, wellness, improve. If either order changed alone, values would
 * land in the wrong flags.
 */
package com.callavel.android.stories.card.accommodation.action;

import android.os.Parcel;
import android.os.Parcelable;

public class AccActionModel implements Parcelable {

    /**
     * AccActionLayout reads only phone and address, with phone taking priority.
     */
    private boolean phone;
    private boolean address;
    private boolean message;
    private boolean table;
    private boolean wellness;
    private boolean improve;

    /**
     * Leaves every flag false.
     */
    public AccActionModel() {
    }

    public boolean isAddress() {
        return address;
    }

    public boolean isImprove() {
        return improve;
    }

    public boolean isMessage() {
        return message;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isTable() {
        return table;
    }

    public boolean isWellness() {
        return wellness;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public void setImprove(boolean improve) {
        this.improve = improve;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setTable(boolean table) {
        this.table = table;
    }

    public void setWellness(boolean wellness) {
        this.wellness = wellness;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte: 1 for true, 0 for false.
        dest.writeByte(this.phone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.address ? (byte) 1 : (byte) 0);
        dest.writeByte(this.message ? (byte) 1 : (byte) 0);
        dest.writeByte(this.table ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wellness ? (byte) 1 : (byte) 0);
        dest.writeByte(this.improve ? (byte) 1 : (byte) 0);
    }

    protected AccActionModel(Parcel in) {
        // Any nonzero byte reads back as true.
        this.phone = in.readByte() != 0;
        this.address = in.readByte() != 0;
        this.message = in.readByte() != 0;
        this.table = in.readByte() != 0;
        this.wellness = in.readByte() != 0;
        this.improve = in.readByte() != 0;
    }

    /**
     * Arguments follow the same order as the parcel layout.
     */
    public AccActionModel(boolean phone, boolean address, boolean message, boolean table, boolean wellness, boolean improve) {
        this.phone = phone;
        this.address = address;
        this.message = message;
        this.table = table;
        this.wellness = wellness;
        this.improve = improve;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AccActionModel> CREATOR = new Parcelable.Creator<AccActionModel>() {
        @Override
        public AccActionModel createFromParcel(Parcel source) {
            return new AccActionModel(source);
        }

        @Override
        public AccActionModel[] newArray(int size) {
            // The new array is filled with nulls.
            return new AccActionModel[size];
        }
    };
}
