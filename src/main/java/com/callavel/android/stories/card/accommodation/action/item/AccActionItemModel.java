/*
 * Data for one action button: icon text, title and action type. It is parcelable so
 * AccActionLayout can save its item list in a Bundle. The parcel holds icon, title, then the type
 * as its ordinal, or -1 for null, and the Parcel constructor reads them in the same order. equals
 * is not overridden, so two items match only when they are the same object.
 */
package com.callavel.android.stories.card.accommodation.action.item;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class AccActionItemModel implements Parcelable {

    private String icon;
    private String title;
    private AccActionTypeEnum actionType;

    /**
     * Ordinals go into parcels; adding a constant anywhere but the end shifts values, for example
     * table is 3 today.
     */
    public enum AccActionTypeEnum {
        phone,
        address,
        message,
        table,
        wellness,
        improve;
    }

    public AccActionItemModel(String icon, String title, AccActionTypeEnum actionType) {
        this.icon = icon;
        this.title = title;
        this.actionType = actionType;
    }

    public AccActionTypeEnum getActionType() {
        return actionType;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setActionType(AccActionTypeEnum actionType) {
        this.actionType = actionType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
        dest.writeString(this.icon);
        dest.writeString(this.title);
        // For example, wellness is written as 4 and a null type as -1.
        dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
    }

    protected AccActionItemModel(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        int tmpActionType = in.readInt();
        // -1 reads back as null; 4 gives values()[4], which is wellness.
        this.actionType = tmpActionType == -1 ? null : AccActionTypeEnum.values()[tmpActionType];
    }

    public static final Parcelable.Creator<AccActionItemModel> CREATOR = new Parcelable.Creator<AccActionItemModel>() {
        @Override
        public AccActionItemModel createFromParcel(Parcel source) {
            return new AccActionItemModel(source);
        }

        @Override
        public AccActionItemModel[] newArray(int size) {
            return new AccActionItemModel[size];
        }
    };
}
