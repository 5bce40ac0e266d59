/*
 * Carries one showIntro flag and makes it Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel stores the flag as a single byte, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads that byte back. The no-argument constructor defaults the flag to
 * true, so a plain instance asks for the intro.
 */
package com.callavel.android.login.busevents;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowLoginPageEvent implements Parcelable {

    public ShowLoginPageEvent(boolean showIntro) {
        this.showIntro = showIntro;
    }

    private boolean showIntro;

    public boolean isShowIntro() {
        return showIntro;
    }

    public void setShowIntro(boolean showIntro) {
        this.showIntro = showIntro;
    }

    public ShowLoginPageEvent() {
        this.showIntro = true;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True is written as 1 and false as 0, and the reader must consume exactly this one byte
        // in the same order.
        dest.writeByte(this.showIntro ? (byte) 1 : (byte) 0);
    }

    protected ShowLoginPageEvent(Parcel in) {
        // Any nonzero byte counts as true, so 1 reads back as true and 0 as false.
        this.showIntro = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShowLoginPageEvent> CREATOR = new Parcelable.Creator<ShowLoginPageEvent>() {
        @Override
        public ShowLoginPageEvent createFromParcel(Parcel source) {
            return new ShowLoginPageEvent(source);
        }

        @Override
        public ShowLoginPageEvent[] newArray(int size) {
            return new ShowLoginPageEvent[size];
        }
    };
}
