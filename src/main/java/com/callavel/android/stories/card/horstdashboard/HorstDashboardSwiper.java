/*
 * Parcelable holder for a list of Story objects. The list is parcelled element by element with
 * writeTypedList and rebuilt through Story.CREATOR into a new ArrayList.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.model.Story;

import java.util.List;

public class HorstDashboardSwiper implements Parcelable {

    /**
     * Package-private rather than private, so other classes in this package can read or replace it
     * without the accessors.
     */
    List<Story> stories;

    public HorstDashboardSwiper() {
    }

    public List<Story> getStories() {
        return stories;
    }

    public void setStories(List<Story> stories) {
        this.stories = stories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(stories);
    }

    protected HorstDashboardSwiper(Parcel in) {
        // Returns null if the list was null when written, and an empty list if it was empty.
        stories = in.createTypedArrayList(Story.CREATOR);
    }

    public static final Creator<HorstDashboardSwiper> CREATOR = new Creator<HorstDashboardSwiper>() {
        @Override
        public HorstDashboardSwiper createFromParcel(Parcel in) {
            return new HorstDashboardSwiper(in);
        }

        @Override
        public HorstDashboardSwiper[] newArray(int size) {
            return new HorstDashboardSwiper[size];
        }
    };
}
