package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One query parameter of a story search, e.g. key "rlim" with value "50" or key "af[]" with value
 * "sKey:category,sValues:...". The fields are public because the filter helpers read and change
 * them directly.
 */
public class FilterKeyValue implements Parcelable {

    public String key;
    public String value;

    public FilterKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads key, then value.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected FilterKeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<FilterKeyValue> CREATOR = new Parcelable.Creator<FilterKeyValue>() {
        @Override
        public FilterKeyValue createFromParcel(Parcel source) {
            return new FilterKeyValue(source);
        }

        @Override
        public FilterKeyValue[] newArray(int size) {
            return new FilterKeyValue[size];
        }
    };
}
