/*
 * Immutable row data for the list dialog: an icon string, a title, and refPosition, the number
 * reported back when the row is chosen. It is Parcelable so the fragment can keep a list of them
 * in its saved instance state. writeToParcel and the Parcel constructor must handle the same three
 * fields in the same order.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ListDialogItemModel implements Parcelable {

    private String icon;
    private String title;
    private int refPosition;

    public ListDialogItemModel(String icon, String title, int refPosition) {
        this.icon = icon;
        this.title = title;
        this.refPosition = refPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public int getRefPosition() {
        return refPosition;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(icon);
        parcel.writeString(title);
        parcel.writeInt(refPosition);
    }

    protected ListDialogItemModel(Parcel parcel) {
        icon = parcel.readString();
        title = parcel.readString();
        refPosition = parcel.readInt();
    }

    /**
     * Used by getParcelableArrayList to rebuild each item when the saved list is read back.
     */
    public static final Creator<ListDialogItemModel> CREATOR = new Creator<ListDialogItemModel>() {

        @Override
        public ListDialogItemModel createFromParcel(Parcel parcel) {
            return new ListDialogItemModel(parcel);
        }

        @Override
        public ListDialogItemModel[] newArray(int size) {
            return new ListDialogItemModel[size];
        }
    };

}
