/*
 * Holds the list of diary entries returned by the web service and makes it Parcelable by writing
 * the list as a typed list. Its only constructor reads from a Parcel and restores the list through
 * DiaryEntryWsModel.CREATOR. A null list therefore comes back as null, and each element goes
 * through DiaryEntryWsModel's own parcel format.
 */
package com.callavel.android.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NextDiaryWSModel implements Parcelable {

    private List<DiaryEntryWsModel> stories;

    /**
     * Returns the stored list itself, so changes to it show up in this model.
     */
    public List<DiaryEntryWsModel> getStories() {
        return stories;
    }

    public void setStories(List<DiaryEntryWsModel> stories) {
        this.stories = stories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(stories);
    }

    protected NextDiaryWSModel(Parcel in) {
        this.stories = in.createTypedArrayList(DiaryEntryWsModel.CREATOR);
    }

    public static final Parcelable.Creator<NextDiaryWSModel> CREATOR = new Parcelable.Creator<NextDiaryWSModel>() {
        @Override
        public NextDiaryWSModel createFromParcel(Parcel source) {
            return new NextDiaryWSModel(source);
        }

        @Override
        public NextDiaryWSModel[] newArray(int size) {
            return new NextDiaryWSModel[size];
        }
    };
}
