/*
 * Adds an error message to the base web-service response and keeps it Parcelable: the message is
 * written after the base fields and read back in the same order, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.callavel.android.rest;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErrorResponseModel extends WsResponseModel implements Parcelable {
    private String errorMessage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.errorMessage);
    }

    public ErrorResponseModel() {
    }

    public static final Creator<ErrorResponseModel> CREATOR = new Creator<ErrorResponseModel>() {
        @Override
        public ErrorResponseModel createFromParcel(Parcel parcel) {
            return new ErrorResponseModel(parcel);
        }

        @Override
        public ErrorResponseModel[] newArray(int i) {
            return new ErrorResponseModel[i];
        }
    };

    /**
     * super(parcel) must read the base fields first, mirroring writeToParcel, or every later field
     * would be read from the wrong position.
     */
    protected ErrorResponseModel(Parcel parcel) {
        super(parcel);
        this.errorMessage = parcel.readString();
    }
}
