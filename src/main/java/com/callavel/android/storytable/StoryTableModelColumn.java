/*
 * A parcelable table cell that holds a text value, an icon code and an icon color, all as Strings;
 * the row view shows the value when it is present and otherwise the icon.
 */
package com.callavel.android.storytable;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryTableModelColumn implements Parcelable {

    /**
     * A hex character code that the row view turns into an HTML character entity. iconColor is
     * passed to Color.parseColor, and the row view falls back to a resource color when it is
     * empty.
     */
    private String icon;
    private String iconColor;
    private String value;

    public StoryTableModelColumn() {
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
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
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the three strings back in this exact sequence; reordering
        // either side would swap the values between fields.
        dest.writeString(this.icon);
        dest.writeString(this.iconColor);
        dest.writeString(this.value);
    }

    protected StoryTableModelColumn(Parcel in) {
        this.icon = in.readString();
        this.iconColor = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<StoryTableModelColumn> CREATOR = new Parcelable.Creator<StoryTableModelColumn>() {
        @Override
        public StoryTableModelColumn createFromParcel(Parcel source) {
            return new StoryTableModelColumn(source);
        }

        @Override
        public StoryTableModelColumn[] newArray(int size) {
            return new StoryTableModelColumn[size];
        }
    };
}
