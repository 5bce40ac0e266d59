/*
 * Parcelable card model with no fields. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so a round trip through CREATOR yields a new empty instance.
 */
package com.callavel.android.stories.card.events;

import android.os.Parcel;
import android.os.Parcelable;

public class EventsCardModel implements Parcelable {

    public EventsCardModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected EventsCardModel(Parcel in) {

    }

    /**
     * CREATOR is the static field the Android Parcel machinery looks up to rebuild single
     * instances and arrays of this type.
     */
    public static final Parcelable.Creator<EventsCardModel> CREATOR = new Parcelable.Creator<EventsCardModel>() {
        @Override
        public EventsCardModel createFromParcel(Parcel source) {
            return new EventsCardModel(source);
        }

        @Override
        public EventsCardModel[] newArray(int size) {
            return new EventsCardModel[size];
        }
    };
}
