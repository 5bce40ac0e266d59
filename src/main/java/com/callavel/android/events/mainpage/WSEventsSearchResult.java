/*
 * Wraps a single WSEventsResponse under result, next to the base response fields. It can be
 * written into a Parcel and rebuilt from one through CREATOR.
 */
package com.callavel.android.events.mainpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class WSEventsSearchResult extends WsResponseModel {

    public WSEventsSearchResult() {
    }

    private WSEventsResponse result;

    public WSEventsResponse getResult() {
        return result;
    }

    public void setResult(WSEventsResponse result) {
        this.result = result;
    }

    // parcelable logic

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the nested object's class name before its data, so readParcelable
        // can find its CREATOR.
        dest.writeParcelable(this.result, flags);
    }

    protected WSEventsSearchResult(Parcel in) {
        super(in);
        // The class loader of WSEventsResponse is used to resolve that class name; a null result
        // reads back as null.
        this.result = in.readParcelable(WSEventsResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WSEventsSearchResult> CREATOR = new Parcelable.Creator<WSEventsSearchResult>() {
        @Override
        public WSEventsSearchResult createFromParcel(Parcel source) {
            return new WSEventsSearchResult(source);
        }

        @Override
        public WSEventsSearchResult[] newArray(int size) {
            return new WSEventsSearchResult[size];
        }
    };
}
