package com.callavel.android.stories.card.storyweather;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of the storyWeather card. The card shows the weather at the story's own location, so it needs no data of its own.
 */
public class StoryWeather implements Parcelable {

    public StoryWeather() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: the card carries no fields that are read back.
    }

    protected StoryWeather(Parcel in) {
    }

    public static final Creator<StoryWeather> CREATOR = new Creator<StoryWeather>() {
        @Override
        public StoryWeather createFromParcel(Parcel in) {
            return new StoryWeather(in);
        }

        @Override
        public StoryWeather[] newArray(int size) {
            return new StoryWeather[size];
        }
    };
}
