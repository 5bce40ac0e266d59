/*
 * Request body for posting a rating: a user timestamp string, a numeric rating, a comment and an
 * item type. The fragment fills it through the no-argument constructor and setters, and the
 * all-field constructor is an alternative to that. It is written to and read from a Parcel in the
 * order userDate, rating, comment, itemType.
 */
package com.callavel.android.rating;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickRatingWsPostModel implements Parcelable {
    private String userDate;
    private double rating;
    private String comment;
    private String itemType;

    public QuickRatingWsPostModel() {
    }

    public String getComment() {
        return comment;
    }

    public String getItemType() {
        return itemType;
    }

    public double getRating() {
        return rating;
    }

    public String getUserDate() {
        return userDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setUserDate(String userDate) {
        this.userDate = userDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below.
        dest.writeString(this.userDate);
        dest.writeDouble(this.rating);
        dest.writeString(this.comment);
        dest.writeString(this.itemType);
    }

    public QuickRatingWsPostModel(String userDate, double rating, String comment, String itemType) {
        this.userDate = userDate;
        this.rating = rating;
        this.comment = comment;
        this.itemType = itemType;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected QuickRatingWsPostModel(Parcel in) {
        this.userDate = in.readString();
        this.rating = in.readDouble();
        this.comment = in.readString();
        this.itemType = in.readString();
    }

    public static final Parcelable.Creator<QuickRatingWsPostModel> CREATOR = new Parcelable.Creator<QuickRatingWsPostModel>() {
        @Override
        public QuickRatingWsPostModel createFromParcel(Parcel source) {
            return new QuickRatingWsPostModel(source);
        }

        @Override
        public QuickRatingWsPostModel[] newArray(int size) {
            return new QuickRatingWsPostModel[size];
        }
    };
}
