/*
 * Parcelable wrapper around the list of table models behind one table card; the view puts this
 * list into the intent it starts when tapped.
 */
package com.callavel.android.stories.card.storytablecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.storytable.StoryTableModel;

import java.util.ArrayList;

public class StoryTableCardModel implements Parcelable {
    private ArrayList<StoryTableModel> storyTables;

    public StoryTableCardModel() {
    }


    protected StoryTableCardModel(Parcel in) {
        // createTypedArrayList rebuilds each table with its own creator, and a null list written
        // by writeTypedList reads back as null.
        storyTables = in.createTypedArrayList(StoryTableModel.CREATOR);
    }

    public static final Creator<StoryTableCardModel> CREATOR = new Creator<StoryTableCardModel>() {
        @Override
        public StoryTableCardModel createFromParcel(Parcel in) {
            return new StoryTableCardModel(in);
        }

        @Override
        public StoryTableCardModel[] newArray(int size) {
            return new StoryTableCardModel[size];
        }
    };

    public ArrayList<StoryTableModel> getStoryTables() {
        return storyTables;
    }

    public void setStoryTables(ArrayList<StoryTableModel> storyTables) {
        this.storyTables = storyTables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tables are written in list order, each through its own writeToParcel, matching the typed
        // read in the Parcel constructor.
        dest.writeTypedList(storyTables);
    }
}
