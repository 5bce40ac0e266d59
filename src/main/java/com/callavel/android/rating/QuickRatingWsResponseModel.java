/*
 * Marks a reply to the quick-rating request as its own event type, so EventBus delivers it to
 * subscribers of this type. It adds no fields; parcelling is delegated entirely to
 * WsResponseModel.
 */
package com.callavel.android.rating;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class QuickRatingWsResponseModel extends WsResponseModel {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields live in the superclass, so writing delegates to it.
        super.writeToParcel(dest, flags);
    }

    public QuickRatingWsResponseModel() {
    }

    protected QuickRatingWsResponseModel(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a parcelled reply as this subclass rather than as the base type.
     */
    public static final Parcelable.Creator<QuickRatingWsResponseModel> CREATOR = new Parcelable.Creator<QuickRatingWsResponseModel>() {
        @Override
        public QuickRatingWsResponseModel createFromParcel(Parcel source) {
            return new QuickRatingWsResponseModel(source);
        }

        @Override
        public QuickRatingWsResponseModel[] newArray(int size) {
            return new QuickRatingWsResponseModel[size];
        }
    };
}
