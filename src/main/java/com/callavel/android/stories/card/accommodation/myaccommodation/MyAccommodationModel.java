package com.callavel.android.stories.card.accommodation.myaccommodation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of the myHotel card. The card shows the current accommodation from AccommodationService, not data from this model.
 */
public class MyAccommodationModel implements Parcelable {

    public MyAccommodationModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: the card carries no fields that are read back.
    }

    protected MyAccommodationModel(Parcel in) {
    }

    public static final Creator<MyAccommodationModel> CREATOR = new Creator<MyAccommodationModel>() {
        @Override
        public MyAccommodationModel createFromParcel(Parcel in) {
            return new MyAccommodationModel(in);
        }

        @Override
        public MyAccommodationModel[] newArray(int size) {
            return new MyAccommodationModel[size];
        }
    };
}
