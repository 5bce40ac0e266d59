/*
 * Adds a list of SwiperWsPostModel entries to the fields of WsResponseModel and makes the whole
 * response parcelable. The base fields are written and read first, then the list, and
 * SwiperWsPostModel.CREATOR rebuilds each element.
 */
package com.callavel.android.stories.card.swiper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.List;

public class SwiperWsPostResponseModel extends WsResponseModel {
    private List<SwiperWsPostModel> result;

    public SwiperWsPostResponseModel() {
    }

    public List<SwiperWsPostModel> getResult() {
        return result;
    }

    public void setResult(List<SwiperWsPostModel> result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list must come after the base fields, because the reading constructor calls
        // super(in) before it reads the list. A null list is written as a marker and read back as
        // null.
        dest.writeTypedList(this.result);
    }

    protected SwiperWsPostResponseModel(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(SwiperWsPostModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SwiperWsPostResponseModel> CREATOR = new Parcelable.Creator<SwiperWsPostResponseModel>() {
        @Override
        public SwiperWsPostResponseModel createFromParcel(Parcel source) {
            return new SwiperWsPostResponseModel(source);
        }

        @Override
        public SwiperWsPostResponseModel[] newArray(int size) {
            return new SwiperWsPostResponseModel[size];
        }
    };
}
