/*
 * A parcelable table row that holds its cells as a list of columns; the row view chooses its
 * layout from how many columns there are.
 */
package com.callavel.android.storytable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StoryTableModelRow implements Parcelable {

    private ArrayList<StoryTableModelColumn> columns;

    public StoryTableModelRow() {
    }

    public ArrayList<StoryTableModelColumn> getColumns() {
        return columns;
    }

    public void setColumns(ArrayList<StoryTableModelColumn> columns) {
        this.columns = columns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back through the column CREATOR in the Parcel constructor; a null list comes back
        // as null.
        dest.writeTypedList(this.columns);
    }

    protected StoryTableModelRow(Parcel in) {
        this.columns = in.createTypedArrayList(StoryTableModelColumn.CREATOR);
    }

    /**
     * Lets StoryTableModel rebuild its typed list of rows from a parcel.
     */
    public static final Parcelable.Creator<StoryTableModelRow> CREATOR = new Parcelable.Creator<StoryTableModelRow>() {
        @Override
        public StoryTableModelRow createFromParcel(Parcel source) {
            return new StoryTableModelRow(source);
        }

        @Override
        public StoryTableModelRow[] newArray(int size) {
            return new StoryTableModelRow[size];
        }
    };
}
