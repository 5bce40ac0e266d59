/*
 * Carries a web-service response whose result is a list of facet counts, on top of the shared
 * response fields. Parcelling writes the base fields and then the list, and reading must follow
 * that same order because the Parcel is read back position by position.
 */
package com.callavel.android.carouselfacets;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.ArrayList;

public class FacetCountWsResponseModel extends WsResponseModel {

    public FacetCountWsResponseModel() {
    }

    private ArrayList<FacetCountWsModel> result;

    public ArrayList<FacetCountWsModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<FacetCountWsModel> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.result);
    }

    protected FacetCountWsResponseModel(Parcel in) {
        super(in);
        this.result = new ArrayList<FacetCountWsModel>();
        // readList fills the freshly created list in place, and the model's class loader is passed
        // so each element can be rebuilt from the parcel.
        in.readList(this.result, FacetCountWsModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FacetCountWsResponseModel> CREATOR = new Parcelable.Creator<FacetCountWsResponseModel>() {
        @Override
        public FacetCountWsResponseModel createFromParcel(Parcel source) {
            return new FacetCountWsResponseModel(source);
        }

        @Override
        public FacetCountWsResponseModel[] newArray(int size) {
            return new FacetCountWsResponseModel[size];
        }
    };
}
