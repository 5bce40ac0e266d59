/*
 * Models a type-ahead response: a query string plus results grouped by category, built on
 * WsResponseModel and carried as a Parcelable. The superclass state is written first and read
 * first through super(in). The query follows, then the category list. The write order and the read
 * order must match across both classes.
 */
package com.callavel.android.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.ArrayList;

public class TypeAheadWsResponseModel extends WsResponseModel implements Parcelable {

    private String query;
    private ArrayList<TypeAheadWsCategoryResult> taResults;

    public String getQuery() {
        return query;
    }

    public ArrayList<TypeAheadWsCategoryResult> getTaResults() {
        return taResults;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTaResults(ArrayList<TypeAheadWsCategoryResult> taResults) {
        this.taResults = taResults;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the superclass first puts its fields at the front of the parcel, where super(in)
        // expects them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.query);
        dest.writeTypedList(this.taResults);
    }

    public TypeAheadWsResponseModel() {
    }

    protected TypeAheadWsResponseModel(Parcel in) {
        super(in);
        this.query = in.readString();
        // The parceling is nested: each category rebuilds its own item list through its CREATOR.
        this.taResults = in.createTypedArrayList(TypeAheadWsCategoryResult.CREATOR);
    }

    public static final Parcelable.Creator<TypeAheadWsResponseModel> CREATOR = new Parcelable.Creator<TypeAheadWsResponseModel>() {
        @Override
        public TypeAheadWsResponseModel createFromParcel(Parcel source) {
            return new TypeAheadWsResponseModel(source);
        }

        @Override
        public TypeAheadWsResponseModel[] newArray(int size) {
            return new TypeAheadWsResponseModel[size];
        }
    };
}
