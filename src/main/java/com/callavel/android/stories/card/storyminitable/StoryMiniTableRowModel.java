/*
 * Parcelable row of a mini table, holding a title, a value, an icon and an icon color as strings.
 * writeToParcel and the Parcel constructor move the four strings in the same order: title, value,
 * icon, iconColor. StoryMiniTableModel parcels its rows as a typed list through CREATOR.
 */
package com.callavel.android.stories.card.storyminitable;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryMiniTableRowModel implements Parcelable {

    private String title;
    private String value;
    private String icon;
    private String iconColor;

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields are strings, so reordering a write without matching the constructor
        // would silently swap values instead of failing.
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.icon);
        dest.writeString(this.iconColor);
    }

    /**
     * StoryMiniTableModel passes this CREATOR to createTypedArrayList to rebuild its rows list.
     */
    public static final Creator<StoryMiniTableRowModel> CREATOR = new Creator<StoryMiniTableRowModel>() {
        @Override
        public StoryMiniTableRowModel createFromParcel(Parcel source) {
            return new StoryMiniTableRowModel(source);
        }

        @Override
        public StoryMiniTableRowModel[] newArray(int size) {
            return new StoryMiniTableRowModel[size];
        }
    };

    /**
     * Reads the strings back in the order writeToParcel wrote them. A null written for any field
     * reads back as null.
     */
    protected StoryMiniTableRowModel(Parcel in) {
        this.title = in.readString();
        this.value = in.readString();
        this.icon = in.readString();
        this.iconColor = in.readString();
    }

    public StoryMiniTableRowModel() {
    }
}
