/*
 * Carries one Story as the payload of a web-service response and moves it through an Android
 * Parcel. writeToParcel writes the inherited response fields first and the story after them, and
 * the Parcel constructor reads them back in that same order.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

public class WSStoryResponseModel extends WsResponseModel {

    private Story story;

    public WSStoryResponseModel() {}

    public Story getStory() {
        return story;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.story, flags);
    }

    /**
     * super(in) has to run before the story is read, because the parcel holds the inherited fields
     * ahead of it.
     */
    protected WSStoryResponseModel(Parcel in) {
        super(in);
        this.story = in.readParcelable(Story.class.getClassLoader());
    }

    public static final Parcelable.Creator<WSStoryResponseModel> CREATOR = new Parcelable.Creator<WSStoryResponseModel>() {
        @Override
        public WSStoryResponseModel createFromParcel(Parcel source) {
            return new WSStoryResponseModel(source);
        }

        @Override
        public WSStoryResponseModel[] newArray(int size) {
            return new WSStoryResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
