/*
 * Carries a list of Story objects together with the fields of WsResponseModel and makes the whole
 * response parcelable. Writing and reading both handle the base fields first and then the list,
 * with Story.CREATOR rebuilding each element.
 */
package com.callavel.android.stories.card.swiper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;
import com.callavel.android.stories.model.Story;

import java.util.List;

public class SwiperWsResponseModel extends WsResponseModel {
    List<Story> result;

    public SwiperWsResponseModel() {
    }

    public List<Story> getResult() {
        return result;
    }

    public void setResult(List<Story> result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.result);
    }

    protected SwiperWsResponseModel(Parcel in) {
        super(in);
        // Must mirror writeToParcel: super(in) consumes the base fields before this list is read.
        // An empty list comes back empty and a null list comes back null.
        this.result = in.createTypedArrayList(Story.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SwiperWsResponseModel> CREATOR = new Parcelable.Creator<SwiperWsResponseModel>() {
        @Override
        public SwiperWsResponseModel createFromParcel(Parcel source) {
            return new SwiperWsResponseModel(source);
        }

        @Override
        public SwiperWsResponseModel[] newArray(int size) {
            return new SwiperWsResponseModel[size];
        }
    };
}
