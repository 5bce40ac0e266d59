package com.callavel.android.reusablecomponents.permission.list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the permission rationale: its text and an optional icon-font glyph (null for no
 * icon). Parcelable so the rows can travel as the "permissionItems" extra.
 */
public class PermissionModel implements Parcelable {

    private String text;
    private String icon;

    public PermissionModel(String text, String icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    /**
     * The write order must match the parcel constructor: text, icon.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        parcel.writeString(icon);
    }

    protected PermissionModel(Parcel parcel) {
        text = parcel.readString();
        icon = parcel.readString();
    }

    public static final Creator<PermissionModel> CREATOR = new Creator<PermissionModel>() {

        @Override
        public PermissionModel createFromParcel(Parcel parcel) {
            return new PermissionModel(parcel);
        }

        @Override
        public PermissionModel[] newArray(int size) {
            return new PermissionModel[size];
        }
    };
}
