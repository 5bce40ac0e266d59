/*
 * An event posted by NextDiaryLayout to ask for a diary entry to be opened. The entry is null when
 * the card's icon was clicked rather than a row. The event can also be parcelled, in which case it
 * relies on DiaryEntry's own Parcelable form.
 */
package com.callavel.android.stories.card.nextdiary.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.servicelayer.dao.DiaryEntry;

public class NextDiaryEntryOpenEvent implements Parcelable {

    private DiaryEntry diaryEntry;

    public NextDiaryEntryOpenEvent(DiaryEntry diaryEntry) {
        this.diaryEntry = diaryEntry;
    }

    public DiaryEntry getDiaryEntry() {
        return diaryEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the entry's class name. A null entry is written as null and
        // read back as null.
        dest.writeParcelable(this.diaryEntry, 0);
    }

    protected NextDiaryEntryOpenEvent(Parcel in) {
        // DiaryEntry's class loader is passed so that the class name recorded by writeParcelable
        // can be resolved.
        this.diaryEntry = in.readParcelable(DiaryEntry.class.getClassLoader());
    }

    public static final Creator<NextDiaryEntryOpenEvent> CREATOR = new Creator<NextDiaryEntryOpenEvent>() {
        @Override
        public NextDiaryEntryOpenEvent createFromParcel(Parcel source) {
            return new NextDiaryEntryOpenEvent(source);
        }

        @Override
        public NextDiaryEntryOpenEvent[] newArray(int size) {
            return new NextDiaryEntryOpenEvent[size];
        }
    };
}
