/*
 * Carries a booking link and the title of its action as a Parcelable, with the two strings written
 * as bookingUrl and then actionTitle.
 */
package com.callavel.android.stories.card.bookingaction;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingActionModel implements Parcelable {

    private String bookingUrl;

    private String actionTitle;

    /**
     * Reads in the same order writeToParcel writes. Both fields are Strings, so a swapped order
     * would not fail but would exchange the URL and the title.
     */
    protected BookingActionModel(Parcel in) {
        bookingUrl = in.readString();
        actionTitle = in.readString();
    }

    /**
     * The constructor is protected, so outside the package and subclasses instances come only from
     * this creator.
     */
    public static final Creator<BookingActionModel> CREATOR = new Creator<BookingActionModel>() {
        @Override
        public BookingActionModel createFromParcel(Parcel in) {
            return new BookingActionModel(in);
        }

        @Override
        public BookingActionModel[] newArray(int size) {
            return new BookingActionModel[size];
        }
    };

    public String getActionTitle() {
        return actionTitle;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setBookingUrl(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingUrl);
        dest.writeString(actionTitle);
    }
}
