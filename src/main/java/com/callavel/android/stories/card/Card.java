/*
 * Holds one card's type, its CJsonCard content and an image string, and carries them across
 * Android parcels. writeToParcel writes the type as its int value, then the CJsonCard, then the
 * image, and the Parcel constructor reads them back in that same order. Both methods must keep the
 * same order, because a Parcel stores no field names.
 */
package com.callavel.android.stories.card;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable {

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
    private CardTypeEnum type;
    private CJsonCard cJson;
    private String image;
    public Card() {
    }

    /**
     * Example: a storyText card is written as 31 (25 plus the offset), and typeForValue(31) maps
     * it back to storyText.
     */
    protected Card(Parcel in) {
        type = CardTypeEnum.typeForValue(in.readInt());
        cJson = in.readParcelable(CJsonCard.class.getClassLoader());
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    public CardTypeEnum getType() {
        return type;
    }

    public CJsonCard getcJson() {
        return cJson;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(CardTypeEnum type) {
        this.type = type;
    }

    public void setcJson(CJsonCard cJson) {
        this.cJson = cJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.getValue());
        dest.writeParcelable(cJson, flags);
        dest.writeString(image);
    }
}
