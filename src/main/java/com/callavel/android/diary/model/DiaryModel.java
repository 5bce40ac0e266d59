/*
 * Pairs a stored DiaryEntry with a DiaryViewType that marks the item as an entry, time or day row,
 * and makes the pair Parcelable. The entry is nested in the parcel through its own Parcelable
 * implementation. The view type is written as its ordinal, or -1 for null.
 */
package com.callavel.android.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.servicelayer.dao.DiaryEntry;

public class DiaryModel implements Parcelable {

    private DiaryEntry entry;
    private DiaryViewType diaryViewType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each constant has an explicit value returned by getValue that now equals its ordinal (0, 1,
     * 2). Parceling uses the ordinal, so the two would disagree if constants were reordered or
     * values changed.
     */
    public enum DiaryViewType {
        entry(0),
        time(1),
        day(2);

        public int getValue() {
            return value;
        }

        private final int value;

        DiaryViewType(int value) {
            this.value = value;
        }
    }

    public DiaryModel(DiaryEntry entry, DiaryViewType diaryViewType) {
        this.entry = entry;
        this.diaryViewType = diaryViewType;
    }

    public DiaryViewType getDiaryViewType() {
        return diaryViewType;
    }

    public DiaryEntry getEntry() {
        return entry;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the entry's class along with its data, so readParcelable can
        // rebuild it with the class loader it is given.
        dest.writeParcelable(this.entry, 0);
        dest.writeInt(this.diaryViewType == null ? -1 : this.diaryViewType.ordinal());
    }

    protected DiaryModel(Parcel in) {
        this.entry = in.readParcelable(DiaryEntry.class.getClassLoader());
        int tmpDiaryViewType = in.readInt();
        // -1 restores null; any other number indexes values().
        this.diaryViewType = tmpDiaryViewType == -1 ? null : DiaryViewType.values()[tmpDiaryViewType];
    }

    public static final Parcelable.Creator<DiaryModel> CREATOR = new Parcelable.Creator<DiaryModel>() {
        @Override
        public DiaryModel createFromParcel(Parcel source) {
            return new DiaryModel(source);
        }

        @Override
        public DiaryModel[] newArray(int size) {
            return new DiaryModel[size];
        }
    };
}
