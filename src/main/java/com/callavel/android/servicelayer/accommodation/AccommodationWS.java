package com.callavel.android.servicelayer.accommodation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The accommodation part of a registration form. AccommodationService only checks whether a form
 * has one; the stay data it takes comes from the form's main person stay.
 */
public class AccommodationWS implements Parcelable {

    public AccommodationWS() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: no field of it is read.
    }

    protected AccommodationWS(Parcel in) {
    }

    public static final Creator<AccommodationWS> CREATOR = new Creator<AccommodationWS>() {
        @Override
        public AccommodationWS createFromParcel(Parcel source) {
            return new AccommodationWS(source);
        }

        @Override
        public AccommodationWS[] newArray(int size) {
            return new AccommodationWS[size];
        }
    };
}
