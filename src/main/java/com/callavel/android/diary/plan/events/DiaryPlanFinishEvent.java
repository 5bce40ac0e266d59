/*
 * Carries the diary entry whose plan date was just saved, so it can be posted on the event bus and
 * also written to and read back from a Parcel. writeToParcel and the Parcel constructor handle the
 * single field the same way, and CREATOR rebuilds instances through that constructor.
 */
package com.callavel.android.diary.plan.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.servicelayer.dao.DiaryEntry;

public class DiaryPlanFinishEvent implements Parcelable {

    DiaryEntry changedEntry;

    public DiaryPlanFinishEvent(DiaryEntry changedEntry) {
        this.changedEntry = changedEntry;
    }

    public DiaryEntry getChangedEntry() {
        return changedEntry;
    }

    public void setChangedEntry(DiaryEntry changedEntry) {
        this.changedEntry = changedEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type and accepts null, which is why the constructor
        // reads it back with readValue and DiaryEntry's class loader.
        dest.writeValue(this.changedEntry);
    }

    protected DiaryPlanFinishEvent(Parcel in) {
        this.changedEntry = (DiaryEntry) in.readValue(DiaryEntry.class.getClassLoader());
    }

    public static final Parcelable.Creator<DiaryPlanFinishEvent> CREATOR = new Parcelable.Creator<DiaryPlanFinishEvent>() {
        @Override
        public DiaryPlanFinishEvent createFromParcel(Parcel source) {
            return new DiaryPlanFinishEvent(source);
        }

        @Override
        public DiaryPlanFinishEvent[] newArray(int size) {
            return new DiaryPlanFinishEvent[size];
        }
    };
}
