/*
 * A parcelable table section made of an optional headline and a list of rows, so whole tables can
 * travel in intent extras and saved instance state.
 */
package com.callavel.android.storytable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StoryTableModel implements Parcelable {

    private ArrayList<StoryTableModelRow> rows;
    private String headline;

    public StoryTableModel() {
    }

    public String getHeadline() { return headline; }
    public ArrayList<StoryTableModelRow> getRows() {
        return rows;
    }

    public void setHeadline(String headline) { this.headline = headline; }
    public void setRows(ArrayList<StoryTableModelRow> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, the typed row list first and then
        // the headline. A null list is written as a marker that createTypedArrayList reads back as
        // null.
        dest.writeTypedList(this.rows);
        dest.writeString(this.headline);
    }

    protected StoryTableModel(Parcel in) {
        this.rows = in.createTypedArrayList(StoryTableModelRow.CREATOR);
        this.headline = in.readString();
    }

    /**
     * Used by Parcel to rebuild models, for example when the activity or fragment reads the list
     * back with getParcelableArrayList.
     */
    public static final Parcelable.Creator<StoryTableModel> CREATOR = new Parcelable.Creator<StoryTableModel>() {
        @Override
        public StoryTableModel createFromParcel(Parcel source) {
            return new StoryTableModel(source);
        }

        @Override
        public StoryTableModel[] newArray(int size) {
            return new StoryTableModel[size];
        }
    };
}
