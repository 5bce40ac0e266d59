/*
 * A Parcelable holder for a list of NextDiaryEntryModel items. The list is written and read as a
 * typed list, so each item is handled by its own writeToParcel and CREATOR.
 */
package com.callavel.android.stories.card.nextdiary;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.nextdiary.entry.NextDiaryEntryModel;

import java.util.ArrayList;

public class NextDiaryModel implements Parcelable {

    private ArrayList<NextDiaryEntryModel> stories;

    public NextDiaryModel(ArrayList<NextDiaryEntryModel> stories) {
        this.stories = stories;
    }

    public ArrayList<NextDiaryEntryModel> getStories() {
        return stories;
    }

    public void setStories(ArrayList<NextDiaryEntryModel> stories) {
        this.stories = stories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each item. A null list is written as a marker
        // that createTypedArrayList reads back as null, so null survives the round trip.
        dest.writeTypedList(this.stories);
    }

    protected NextDiaryModel(Parcel in) {
        // Reads back what writeToParcel wrote, rebuilding each element through
        // NextDiaryEntryModel.CREATOR.
        this.stories = in.createTypedArrayList(NextDiaryEntryModel.CREATOR);
    }

    /**
     * Required by Parcelable: the framework uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<NextDiaryModel> CREATOR = new Creator<NextDiaryModel>() {
        @Override
        public NextDiaryModel createFromParcel(Parcel source) {
            return new NextDiaryModel(source);
        }

        @Override
        public NextDiaryModel[] newArray(int size) {
            return new NextDiaryModel[size];
        }
    };
}
