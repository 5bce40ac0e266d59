package com.callavel.android.stories.card.dashteasersmall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of the dashTeaserSmall card. Nothing reads a field of it.
 */
public class DashTeaserSmallCardModel implements Parcelable {

    public DashTeaserSmallCardModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: the card carries no fields that are read back.
    }

    protected DashTeaserSmallCardModel(Parcel in) {
    }

    public static final Creator<DashTeaserSmallCardModel> CREATOR = new Creator<DashTeaserSmallCardModel>() {
        @Override
        public DashTeaserSmallCardModel createFromParcel(Parcel in) {
            return new DashTeaserSmallCardModel(in);
        }

        @Override
        public DashTeaserSmallCardModel[] newArray(int size) {
            return new DashTeaserSmallCardModel[size];
        }
    };
}
