/*
 * Holds one opening time slot, with start and end instants and a link to a diary entry, and
 * carries it between Android components as a Parcelable. Instances come from OpenTimesDao rows,
 * from a copy of a server OpenTimesWsModel, or from a Parcel via CREATOR. writeToParcel and the
 * Parcel constructor must agree on field order and on -1 as the mark for a missing date.
 */
package com.callavel.android.servicelayer.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.model.OpenTimesWsModel;

import java.util.Date;

/**
 * Opening time slot of a diary entry (row of OPEN_TIMES), linked to its entry by diaryEntryId.
 */
public class OpenTimes implements Parcelable {

    private Long id;
    /**
     * Either date may be null, and no code here checks that start comes before end.
     */
    private Date start;
    private Date end;
    private Long diaryEntryId;

    public OpenTimes() {
    }

    public OpenTimes(Long id) {
        this.id = id;
    }

    public OpenTimes(Long id, Date start, Date end, Long diaryEntryId) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.diaryEntryId = diaryEntryId;
    }

    /**
     * Unsaved copy of a server slot; diaryEntryId is set when the entry is stored.
     */
    public OpenTimes(OpenTimesWsModel wsModel) {
        // id stays null, so inserting this object creates a new row.
        this.start = wsModel.getStart();
        this.end = wsModel.getEnd();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Long getDiaryEntryId() {
        return diaryEntryId;
    }

    public void setDiaryEntryId(Long diaryEntryId) {
        this.diaryEntryId = diaryEntryId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a parcelled copy is detached.
     */
    protected OpenTimes(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        // Example: a written -1 becomes null, while 0 becomes the epoch instant, new Date(0).
        long tmpStart = in.readLong();
        start = tmpStart == -1 ? null : new Date(tmpStart);
        long tmpEnd = in.readLong();
        end = tmpEnd == -1 ? null : new Date(tmpEnd);
        diaryEntryId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date.
        dest.writeValue(id);
        // A Date whose getTime() is exactly -1, one millisecond before the epoch, reads back as
        // null.
        dest.writeLong(start != null ? start.getTime() : -1L);
        dest.writeLong(end != null ? end.getTime() : -1L);
        // writeValue lets a null diaryEntryId stay null when it is read back with readValue.
        dest.writeValue(diaryEntryId);
    }

    public static final Parcelable.Creator<OpenTimes> CREATOR = new Parcelable.Creator<OpenTimes>() {
        public OpenTimes createFromParcel(Parcel in) {
            return new OpenTimes(in);
        }

        public OpenTimes[] newArray(int size) {
            return new OpenTimes[size];
        }
    };
}
