/*
 * Parcelable with no fields, so parcelling writes nothing and reads nothing back.
 */
package com.callavel.android.stories.card.snowreport;

import android.os.Parcel;
import android.os.Parcelable;

public class SnowReportCardModel implements Parcelable {

    public SnowReportCardModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which matches the Parcel constructor reading nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Consumes nothing from the Parcel, which matches writeToParcel.
     */
    protected SnowReportCardModel(Parcel in) {
    }

    public static final Creator<SnowReportCardModel> CREATOR = new Creator<SnowReportCardModel>() {
        @Override
        public SnowReportCardModel createFromParcel(Parcel source) {
            return new SnowReportCardModel(source);
        }

        @Override
        public SnowReportCardModel[] newArray(int size) {
            return new SnowReportCardModel[size];
        }
    };
}
