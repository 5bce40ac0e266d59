/*
 * Carries a web-service response that holds a list of categories on top of the shared response
 * fields. Parcelling writes the base fields first and then the list as typed Parcelables, and
 * reading follows the same order.
 */
package com.callavel.android.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.ArrayList;

public class CategoryWsResponseModel extends WsResponseModel {

    public CategoryWsResponseModel() {
    }

    private ArrayList<CategoryWsModel> categories;

    public ArrayList<CategoryWsModel> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryWsModel> categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.categories);
    }

    protected CategoryWsResponseModel(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each element through CategoryWsModel.CREATOR, matching
        // writeTypedList, which writes no class names. It returns null when a null list was
        // written.
        this.categories = in.createTypedArrayList(CategoryWsModel.CREATOR);
    }

    public static final Parcelable.Creator<CategoryWsResponseModel> CREATOR = new Parcelable.Creator<CategoryWsResponseModel>() {
        @Override
        public CategoryWsResponseModel createFromParcel(Parcel source) {
            return new CategoryWsResponseModel(source);
        }

        @Override
        public CategoryWsResponseModel[] newArray(int size) {
            return new CategoryWsResponseModel[size];
        }
    };
}
