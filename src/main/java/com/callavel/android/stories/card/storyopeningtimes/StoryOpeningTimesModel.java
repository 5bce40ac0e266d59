/*
 * Parcelable wrapper around a single list of story tables, used to carry an opening-times card's
 * tables. writeToParcel and the Parcel constructor handle only that list. CREATOR rebuilds the
 * model from a Parcel.
 */
package com.callavel.android.stories.card.storyopeningtimes;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.storytable.StoryTableModel;

import java.util.ArrayList;

public class StoryOpeningTimesModel implements Parcelable {
    private ArrayList<StoryTableModel> storyTables;

    public StoryOpeningTimesModel() {
    }

    public ArrayList<StoryTableModel> getStoryTables() {
        return storyTables;
    }

    public void setStoryTables(ArrayList<StoryTableModel> storyTables) {
        this.storyTables = storyTables;
    }

    @Override
    public int describeContents() {
        // Zero because the list holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as length -1, and createTypedArrayList returns null
        // for it, so a null table list survives parcelling as null.
        dest.writeTypedList(this.storyTables);
    }

    protected StoryOpeningTimesModel(Parcel in) {
        this.storyTables = in.createTypedArrayList(StoryTableModel.CREATOR);
    }

    public static final Parcelable.Creator<StoryOpeningTimesModel> CREATOR = new Parcelable.Creator<StoryOpeningTimesModel>() {
        @Override
        public StoryOpeningTimesModel createFromParcel(Parcel source) {
            return new StoryOpeningTimesModel(source);
        }

        @Override
        public StoryOpeningTimesModel[] newArray(int size) {
            return new StoryOpeningTimesModel[size];
        }
    };
}
