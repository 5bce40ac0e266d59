/*
 * Holds one category name and its list of item results, and carries both as a Parcelable. The
 * category is written first and then the typed list, and the Parcel constructor reads them in that
 * same order. Changing the order on only one side would make the fields read back wrongly.
 */
package com.callavel.android.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TypeAheadWsCategoryResult implements Parcelable {

    private ArrayList<TypeAheadWsItemResult> taResults;
    private String category;

    public ArrayList<TypeAheadWsItemResult> getTaResults() {
        return taResults;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTaResults(ArrayList<TypeAheadWsItemResult> taResults) {
        this.taResults = taResults;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // missing list stays null after the round trip.
        dest.writeTypedList(this.taResults);
    }

    public TypeAheadWsCategoryResult() {
    }

    protected TypeAheadWsCategoryResult(Parcel in) {
        this.category = in.readString();
        // Each item is rebuilt through TypeAheadWsItemResult.CREATOR, so that class must read back
        // exactly what it writes.
        this.taResults = in.createTypedArrayList(TypeAheadWsItemResult.CREATOR);
    }

    public static final Parcelable.Creator<TypeAheadWsCategoryResult> CREATOR = new Parcelable.Creator<TypeAheadWsCategoryResult>() {
        @Override
        public TypeAheadWsCategoryResult createFromParcel(Parcel source) {
            return new TypeAheadWsCategoryResult(source);
        }

        @Override
        public TypeAheadWsCategoryResult[] newArray(int size) {
            return new TypeAheadWsCategoryResult[size];
        }
    };
}
