package com.callavel.android.reusablecomponents.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Event posted on the EventBus when an error dialog's button is pressed. classTag tells
 * subscribers which caller opened the dialog. retry tells them whether the button asked for a
 * retry.
 */
public class AlertDialogCloseEvent implements Parcelable {

    private String classTag;
    private boolean retry;

    public AlertDialogCloseEvent() {
    }

    public String getClassTag() {
        return classTag;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setClassTag(String classTag) {
        this.classTag = classTag;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * Return a bitmask indicating the set of special object types marshalled by the Parcelable.
     *
     * @return Objects bitmask
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classTag);
        // The boolean travels as one byte, 1 for true and 0 for false. On reading, any nonzero
        // byte becomes true.
        dest.writeByte(this.retry ? (byte) 1 : (byte) 0);
    }

    protected AlertDialogCloseEvent(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: classTag first, then retry.
        this.classTag = in.readString();
        this.retry = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AlertDialogCloseEvent> CREATOR = new Parcelable.Creator<AlertDialogCloseEvent>() {
        @Override
        public AlertDialogCloseEvent createFromParcel(Parcel source) {
            return new AlertDialogCloseEvent(source);
        }

        @Override
        public AlertDialogCloseEvent[] newArray(int size) {
            return new AlertDialogCloseEvent[size];
        }
    };
}
