/*
 * Wraps a search query string so it can pass between Android components as a Parcelable.
 * writeToParcel writes the query as its only value, and the Parcel constructor reads it back, so
 * the two must stay in step. CREATOR rebuilds instances through that constructor.
 */
package com.callavel.android.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeAheadSearchQueryModel implements Parcelable {


    private String query;


    public TypeAheadSearchQueryModel(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public static final Parcelable.Creator<TypeAheadSearchQueryModel> CREATOR = new Parcelable.Creator<TypeAheadSearchQueryModel>() {
        @Override
        public TypeAheadSearchQueryModel createFromParcel(Parcel source) {
            return new TypeAheadSearchQueryModel(source);
        }

        @Override
        public TypeAheadSearchQueryModel[] newArray(int size) {
            return new TypeAheadSearchQueryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
    }

    /**
     * This constructor leaves query null, and writeString and readString carry a null through
     * unchanged.
     */
    public TypeAheadSearchQueryModel() {
    }

    protected TypeAheadSearchQueryModel(Parcel in) {
        query = in.readString();
    }


}
