/*
 * Holds the text of one story card plus two flags that StoryTextView writes into it: whether the
 * reader expanded the text, and whether it was ever found too long for the collapsed view. In a
 * Parcel, each flag is written as one byte after the string.
 */
package com.callavel.android.stories.card.storytext;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryTextModel implements Parcelable {
    private String value;

    /**
     * Set by the see-more button. bind reads it to choose between the 7-line limit and the
     * expanded limit.
     */
    private boolean expanded;

    /**
     * The view only ever sets this to true, once it sees truncation, so the button stays visible
     * after the text is expanded.
     */
    private boolean expandable;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        // true is written as 1 and false as 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expandable ? (byte) 1 : (byte) 0);
    }

    protected StoryTextModel(Parcel in) {
        this.value = in.readString();
        this.expanded = in.readByte() != 0;
        this.expandable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StoryTextModel> CREATOR = new Parcelable.Creator<StoryTextModel>() {
        @Override
        public StoryTextModel createFromParcel(Parcel source) {
            return new StoryTextModel(source);
        }

        @Override
        public StoryTextModel[] newArray(int size) {
            return new StoryTextModel[size];
        }
    };
}
