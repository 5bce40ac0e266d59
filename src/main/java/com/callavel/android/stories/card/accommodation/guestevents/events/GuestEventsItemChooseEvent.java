/*
 * Carries the list item the user picked; the list row posts it on the event bus. It is parcelable
 * and holds only the model, written and read as one nested parcelable.
 */
package com.callavel.android.stories.card.accommodation.guestevents.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.guestevents.list.GuestEventsItemModel;

public class GuestEventsItemChooseEvent implements Parcelable {
    public GuestEventsItemModel getModel() {
        return model;
    }

    public void setModel(GuestEventsItemModel model) {
        this.model = model;
    }

    private GuestEventsItemModel model;


    public GuestEventsItemChooseEvent(GuestEventsItemModel model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order; a null model is recorded by
        // writeParcelable and read back as null.
        dest.writeParcelable(this.model, flags);
    }

    protected GuestEventsItemChooseEvent(Parcel in) {
        // The model's class loader is passed so its class can be found when the nested parcelable
        // is read.
        this.model = in.readParcelable(GuestEventsItemModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<GuestEventsItemChooseEvent> CREATOR = new Parcelable.Creator<GuestEventsItemChooseEvent>() {
        @Override
        public GuestEventsItemChooseEvent createFromParcel(Parcel source) {
            return new GuestEventsItemChooseEvent(source);
        }

        @Override
        public GuestEventsItemChooseEvent[] newArray(int size) {
            return new GuestEventsItemChooseEvent[size];
        }
    };
}
