/*
 * Holds the six strings of one table row and carries them across a Parcel. The view reads title,
 * keyIcon and keyIconColor for the left side, and value, icon and iconColor for the right; any of
 * them may be null. writeToParcel and the Parcel constructor must keep the same field order,
 * because Parcel strings are read back purely by position.
 */
package com.callavel.android.stories.card.storytablerow;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryTableRowModel implements Parcelable {
    /**
     * Hex code point of the left glyph without the "&#x" prefix, such as "E8B5". It is shown only
     * when title is empty.
     */
    private String keyIcon;

    /**
     * Same form as keyIcon, shown on the right only when value is empty.
     */
    private String icon;

    /**
     * Color string passed to Color.parseColor, such as "#FF0000". An empty value means the blackBg
     * default.
     */
    private String iconColor;

    private String title;

    private String value;

    private String keyIconColor;

    public StoryTableRowModel() {
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getKeyIcon() {
        return keyIcon;
    }

    public String getKeyIconColor() {
        return keyIconColor;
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

    public void setKeyIcon(String keyIcon) {
        this.keyIcon = keyIcon;
    }

    public void setKeyIconColor(String keyIconColor) {
        this.keyIconColor = keyIconColor;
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
        // The order is keyIcon, icon, iconColor, title, value, keyIconColor. A new field must go
        // in the same place in this list and in the constructor below.
        dest.writeString(this.keyIcon);
        dest.writeString(this.icon);
        dest.writeString(this.iconColor);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.keyIconColor);
    }

    protected StoryTableRowModel(Parcel in) {
        this.keyIcon = in.readString();
        this.icon = in.readString();
        this.iconColor = in.readString();
        this.title = in.readString();
        this.value = in.readString();
        this.keyIconColor = in.readString();
    }

    /**
     * Parcelable needs this static field by this name to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<StoryTableRowModel> CREATOR = new Parcelable.Creator<StoryTableRowModel>() {
        @Override
        public StoryTableRowModel createFromParcel(Parcel source) {
            return new StoryTableRowModel(source);
        }

        @Override
        public StoryTableRowModel[] newArray(int size) {
            return new StoryTableRowModel[size];
        }
    };
}
