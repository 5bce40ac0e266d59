/*
 * Immutable value for one rating choice: an icon string, a numeric score and a label. It is
 * Parcelable, so the fragment's list of choices can be kept in instance state. The parcel holds
 * the fields in the order icon, score, text.
 */
package com.callavel.android.rating;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickRatingModel implements Parcelable {

    private String icon;
    private double score;
    private String text;

    public String getIcon() {
        return icon;
    }

    public double getScore() {
        return score;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeDouble(this.score);
        dest.writeString(this.text);
    }

    public QuickRatingModel(String icon, double score, String text) {
        this.icon = icon;
        this.score = score;
        this.text = text;
    }

    /**
     * The read order must match writeToParcel exactly; a mismatch would shift values into the
     * wrong fields.
     */
    protected QuickRatingModel(Parcel in) {
        this.icon = in.readString();
        this.score = in.readDouble();
        this.text = in.readString();
    }

    /**
     * Lets the ratings list be rebuilt from a saved Bundle.
     */
    public static final Parcelable.Creator<QuickRatingModel> CREATOR = new Parcelable.Creator<QuickRatingModel>() {
        @Override
        public QuickRatingModel createFromParcel(Parcel source) {
            return new QuickRatingModel(source);
        }

        @Override
        public QuickRatingModel[] newArray(int size) {
            return new QuickRatingModel[size];
        }
    };
}
