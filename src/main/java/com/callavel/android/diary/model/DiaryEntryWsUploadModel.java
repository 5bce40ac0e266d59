/*
 * Builds the body that sends one diary entry's state to the web service, either from explicit
 * values or from a locally stored DiaryEntry, and makes it Parcelable. The appointment is turned
 * into a string by TimeUtil.formatUtcTimestamp when the model is built, so the getter and the
 * parcel carry that string, not a Date. writeToParcel and the Parcel constructor use the same
 * field order and must be kept in step.
 */
package com.callavel.android.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.utils.TimeUtil;

import java.util.Date;

public class DiaryEntryWsUploadModel implements Parcelable {

    String userId;
    String storyId;
    boolean completed;
    long lastModified;
    String tenant;
    boolean removed;
    /**
     * An already formatted timestamp string. It stays null when built by the no-arg constructor or
     * from a DiaryEntry that has no date.
     */
    private String appointment;

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.storyId);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastModified);
        dest.writeString(this.tenant);
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
        dest.writeString(this.appointment);
    }

    public DiaryEntryWsUploadModel() {
    }

    public DiaryEntryWsUploadModel(String userId, String storyId, boolean completed, long lastModified, String tenant, boolean removed, Date appointment) {
        this.userId = userId;
        this.storyId = storyId;
        this.completed = completed;
        this.lastModified = lastModified;
        this.tenant = tenant;
        this.removed = removed;
        // Unlike the DiaryEntry constructor, this one passes the appointment to the formatter
        // without checking it for null.
        this.appointment = TimeUtil.formatUtcTimestamp(appointment);
    }

    public DiaryEntryWsUploadModel(DiaryEntry entry, String userId, String tenant) {
        this.userId = userId;
        this.storyId = entry.getStoryId();
        this.completed = entry.getCompleted();
        // Stores the entry's last-modified Date as epoch milliseconds; entry.getLastModified()
        // must not be null, or getTime() throws NullPointerException.
        this.lastModified = entry.getLastModified().getTime();
        this.tenant = tenant;
        this.removed = entry.getRemoved();
        // With no date, the appointment is left null instead of being formatted.
        if (entry.getDate()!=null) {
            this.appointment = TimeUtil.formatUtcTimestamp(entry.getDate());
        }
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a nonzero byte means true.
     */
    protected DiaryEntryWsUploadModel(Parcel in) {
        this.userId = in.readString();
        this.storyId = in.readString();
        this.completed = in.readByte() != 0;
        this.lastModified = in.readLong();
        this.tenant = in.readString();
        this.removed = in.readByte() != 0;
        this.appointment = in.readString();
    }

    public static final Parcelable.Creator<DiaryEntryWsUploadModel> CREATOR = new Parcelable.Creator<DiaryEntryWsUploadModel>() {
        @Override
        public DiaryEntryWsUploadModel createFromParcel(Parcel source) {
            return new DiaryEntryWsUploadModel(source);
        }

        @Override
        public DiaryEntryWsUploadModel[] newArray(int size) {
            return new DiaryEntryWsUploadModel[size];
        }
    };
}
