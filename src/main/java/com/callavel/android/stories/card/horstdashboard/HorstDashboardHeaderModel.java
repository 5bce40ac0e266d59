/*
 * Parcelable holder for a list of CategoryWsModel items. The list is written with writeTypedList
 * and rebuilt with createTypedArrayList through CategoryWsModel.CREATOR, so a round trip gives a
 * new ArrayList of newly built elements.
 */
package com.callavel.android.stories.card.horstdashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.categories.CategoryWsModel;

import java.util.List;

public class HorstDashboardHeaderModel implements Parcelable {

    private List<CategoryWsModel> categories;

    public HorstDashboardHeaderModel() {
    }

    public List<CategoryWsModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryWsModel> categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With the typed-list format, a null list is written as a length of -1, and
        // createTypedArrayList reads that back as null, not as an empty list.
        dest.writeTypedList(categories);
    }

    protected HorstDashboardHeaderModel(Parcel in) {
        // Must mirror writeToParcel exactly, because the Parcel is read in the order it was
        // written.
        categories = in.createTypedArrayList(CategoryWsModel.CREATOR);
    }

    public static final Creator<HorstDashboardHeaderModel> CREATOR = new Creator<HorstDashboardHeaderModel>() {
        @Override
        public HorstDashboardHeaderModel createFromParcel(Parcel in) {
            return new HorstDashboardHeaderModel(in);
        }

        @Override
        public HorstDashboardHeaderModel[] newArray(int size) {
            return new HorstDashboardHeaderModel[size];
        }
    };
}
