/*
 * Parcelable mini-table data made of a headline, a context-attribute object and a list of rows.
 * writeToParcel and the Parcel constructor must use the same order: headline, then context
 * attributes, then rows. Parcel reads are positional, so a mismatch would misread every later
 * field.
 */
package com.callavel.android.stories.card.storyminitable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StoryMiniTableModel implements Parcelable {

    private StoryMiniTableContextAttribute contextAttributes;
    /**
     * headline has no getter or setter here. It is only carried through parceling.
     */
    private String headline;
    private ArrayList<StoryMiniTableRowModel> rows;

    public StoryMiniTableContextAttribute getContextAttributes() {
        return contextAttributes;
    }

    public ArrayList<StoryMiniTableRowModel> getRows() {
        return rows;
    }

    public void setContextAttributes(StoryMiniTableContextAttribute contextAttributes) {
        this.contextAttributes = contextAttributes;
    }

    public void setRows(ArrayList<StoryMiniTableRowModel> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headline);
        // Written with flags 0. A null contextAttributes is recorded as null and comes back as
        // null from readParcelable.
        dest.writeParcelable(this.contextAttributes, 0);
        // writeTypedList records a null list specially, and createTypedArrayList turns it back
        // into null. That is why getRows can return null and bindRows checks for it.
        dest.writeTypedList(this.rows);
    }

    public static final Creator<StoryMiniTableModel> CREATOR = new Creator<StoryMiniTableModel>() {
        @Override
        public StoryMiniTableModel createFromParcel(Parcel source) {
            return new StoryMiniTableModel(source);
        }

        @Override
        public StoryMiniTableModel[] newArray(int size) {
            return new StoryMiniTableModel[size];
        }
    };

    protected StoryMiniTableModel(Parcel in) {
        this.headline = in.readString();
        // The class loader lets readParcelable resolve and instantiate
        // StoryMiniTableContextAttribute.
        this.contextAttributes = in.readParcelable(StoryMiniTableContextAttribute.class.getClassLoader());
        this.rows = in.createTypedArrayList(StoryMiniTableRowModel.CREATOR);
    }

    public StoryMiniTableModel() {
    }
}
