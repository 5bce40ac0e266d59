package com.callavel.android.stories.card.dashwaterreport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of the dashWaterReport card. Nothing reads a field of it.
 */
public class DashWaterReportCardModel implements Parcelable {

    public DashWaterReportCardModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: the card carries no fields that are read back.
    }

    protected DashWaterReportCardModel(Parcel in) {
    }

    public static final Creator<DashWaterReportCardModel> CREATOR = new Creator<DashWaterReportCardModel>() {
        @Override
        public DashWaterReportCardModel createFromParcel(Parcel in) {
            return new DashWaterReportCardModel(in);
        }

        @Override
        public DashWaterReportCardModel[] newArray(int size) {
            return new DashWaterReportCardModel[size];
        }
    };
}
