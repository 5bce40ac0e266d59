/*
 * Two nullable Date fields with getters and setters, sent through a Parcel as epoch milliseconds,
 * start first and end second. The Parcel constructor reads them in that same sequence and turns
 * the marker value back into null.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One opening slot of a story, from start to end. Either date may be null.
 */
public class OpenTimesWsModel implements Parcelable {

    private Date start;
    private Date end;

    /**
     * Leaves both dates null, so the getters return null until the setters run.
     */
    public OpenTimesWsModel() {
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this slot too.
     */
    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null date, as in Story.
        dest.writeLong(this.start != null ? this.start.getTime() : -1);
        dest.writeLong(this.end != null ? this.end.getTime() : -1);
    }

    protected OpenTimesWsModel(Parcel in) {
        long tmpStart = in.readLong();
        // Example: a written 1000 is read as 1000 and becomes new Date(1000); a written -1 becomes
        // null.
        this.start = tmpStart == -1 ? null : new Date(tmpStart);
        long tmpEnd = in.readLong();
        this.end = tmpEnd == -1 ? null : new Date(tmpEnd);
    }

    public static final Parcelable.Creator<OpenTimesWsModel> CREATOR = new Parcelable.Creator<OpenTimesWsModel>() {
        @Override
        public OpenTimesWsModel createFromParcel(Parcel source) {
            return new OpenTimesWsModel(source);
        }

        @Override
        public OpenTimesWsModel[] newArray(int size) {
            return new OpenTimesWsModel[size];
        }
    };
}
