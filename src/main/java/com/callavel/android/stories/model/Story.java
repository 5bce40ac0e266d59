/*
 * Extends the story summary with full detail: external link, email, date, categories, distance,
 * opening times, description, recommendation score and count, and cards. writeToParcel lets
 * MiniStory write its fields first and then appends its own. The Parcel constructor calls
 * super(in) before reading, which keeps both sides in step. A new field must be added at the same
 * position on both sides. containsCard answers whether any attached card has a given type.
 */
package com.callavel.android.stories.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * Story object holds all relevant information of a story.
 */

public class Story extends MiniStory implements Parcelable {

    private String extUrl;
    private String email;
    private Date date;
    private ArrayList<CategoryWsModel> categories;
    private String distance;
    private ArrayList<OpenTimesWsModel> openingTimes;

    @SerializedName("description")
    private String describeText;

    private double recScore;
    private int recNum;
    private ArrayList<Card> cards;

    private boolean filtered = false;

    public Story() {

    }

    /**
     * Scans cards in order and compares enum identity; a null card list counts as containing
     * nothing, and the first match returns true at once.
     */
    public boolean containsCard(CardTypeEnum cardType) {
        if (cards == null) return false;
        for (Card card : cards) {
            if (card.getType() == cardType) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public ArrayList<CategoryWsModel> getCategories() {
        return categories;
    }

    public Date getDate() {
        return date;
    }

    public String getDescribeText() {
        return describeText;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public ArrayList<OpenTimesWsModel> getOpeningTimes() {
        return openingTimes;
    }

    /**
     * The primitive field is boxed, so this never returns null and an unset count reads as 0.
     */
    public Integer getRecNum() {
        return recNum;
    }

    /**
     * Also boxed from a primitive, so an unset score reads as 0.0.
     */
    public Double getRecScore() {
        return recScore;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public void setCategories(ArrayList<CategoryWsModel> categories) {
        this.categories = categories;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescribeText(String describeText) {
        this.describeText = describeText;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public void setOpeningTimes(ArrayList<OpenTimesWsModel> openingTimes) {
        this.openingTimes = openingTimes;
    }

    /**
     * The Integer argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setRecNum(Integer recNum) {
        this.recNum = recNum;
    }

    /**
     * As with setRecNum, a null argument throws NullPointerException on unboxing.
     */
    public void setRecScore(Double recScore) {
        this.recScore = recScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first because the Parcel constructor reads them through
        // super(in) before anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.extUrl);
        dest.writeString(this.email);
        // The date travels as epoch milliseconds, with -1 standing for null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeTypedList(this.categories);
        dest.writeString(this.distance);
        dest.writeTypedList(this.openingTimes);
        dest.writeString(this.describeText);
        dest.writeDouble(this.recScore);
        dest.writeInt(this.recNum);
        dest.writeTypedList(this.cards);
    }

    protected Story(Parcel in) {
        super(in);
        this.extUrl = in.readString();
        this.email = in.readString();
        long tmpDate = in.readLong();
        // Restores null for the -1 sentinel; any other value becomes a Date at that millisecond
        // offset from the epoch, so 0 gives the epoch itself.
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.categories = in.createTypedArrayList(CategoryWsModel.CREATOR);
        this.distance = in.readString();
        this.openingTimes = in.createTypedArrayList(OpenTimesWsModel.CREATOR);
        this.describeText = in.readString();
        this.recScore = in.readDouble();
        this.recNum = in.readInt();
        this.cards = in.createTypedArrayList(Card.CREATOR);
    }

    /**
     * Hides MiniStory.CREATOR, so Story.CREATOR rebuilds the full subclass while MiniStory.CREATOR
     * would read only the parent's fields.
     */
    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel source) {
            return new Story(source);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };
}
