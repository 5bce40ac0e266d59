/*
 * A web-service response that carries a NextDiaryWSModel in its result field, alongside whatever
 * WsResponseModel provides, and makes it Parcelable. writeToParcel writes only result and does not
 * call the superclass, so state held in WsResponseModel does not travel through a parcel. The
 * Parcel constructor reads that single value back using NextDiaryWSModel's class loader.
 */
package com.callavel.android.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class DiaryWsResponseModel extends WsResponseModel implements Parcelable {

    private NextDiaryWSModel result;

    @Override
    public int describeContents() {
        return 0;
    }

    public NextDiaryWSModel getResult() {
        return result;
    }

    public void setResult(NextDiaryWSModel result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.result, 0);
    }

    public DiaryWsResponseModel() {
    }

    protected DiaryWsResponseModel(Parcel in) {
        // A result written as null reads back as null.
        this.result = in.readParcelable(NextDiaryWSModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<DiaryWsResponseModel> CREATOR = new Parcelable.Creator<DiaryWsResponseModel>() {
        @Override
        public DiaryWsResponseModel createFromParcel(Parcel source) {
            return new DiaryWsResponseModel(source);
        }

        @Override
        public DiaryWsResponseModel[] newArray(int size) {
            return new DiaryWsResponseModel[size];
        }
    };
}
