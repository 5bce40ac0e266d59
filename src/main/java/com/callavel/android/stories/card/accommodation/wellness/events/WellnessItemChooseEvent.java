/*
 * Event carrying the WellnessItemModel of the row the user tapped, posted on EventBus by the list
 * rows. It is Parcelable, writing the model as a nested parcelable and reading it back with that
 * class's class loader.
 */
package com.callavel.android.stories.card.accommodation.wellness.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.wellness.list.WellnessItemModel;

public class WellnessItemChooseEvent implements Parcelable {

    private WellnessItemModel model;

    public WellnessItemChooseEvent(WellnessItemModel model) {
        this.model = model;
    }

    public WellnessItemModel getModel() {
        return model;
    }

    public void setModel(WellnessItemModel model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The model may be null; writeParcelable records that, and the constructor below reads it
        // back as null.
        dest.writeParcelable(this.model, flags);
    }

    /**
     * Reads in the same order writeToParcel wrote, which is required because a Parcel has no field
     * names.
     */
    protected WellnessItemChooseEvent(Parcel in) {
        this.model = in.readParcelable(WellnessItemModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WellnessItemChooseEvent> CREATOR = new Parcelable.Creator<WellnessItemChooseEvent>() {
        @Override
        public WellnessItemChooseEvent createFromParcel(Parcel source) {
            return new WellnessItemChooseEvent(source);
        }

        @Override
        public WellnessItemChooseEvent[] newArray(int size) {
            return new WellnessItemChooseEvent[size];
        }
    };
}
