package com.callavel.android.reusablecomponents.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.CJsonCard;

/**
 * Parcelable wrapper around a single CJsonCard. writeToParcel and the Parcel constructor each
 * handle only that field and must stay in step.
 */
public class StandardCardModel implements Parcelable {

    private CJsonCard cJsonCard;

    public StandardCardModel(CJsonCard cJsonCard) {
        this.cJsonCard = cJsonCard;
    }

    public CJsonCard getcJsonCard() {
        return this.cJsonCard;
    }

    /**
     * Return a bitmask indicating the set of special object types marshalled by the Parcelable.
     *
     * @return Objects bitmask
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Always written with flags 0, whatever flags the caller passed.
        dest.writeParcelable(this.cJsonCard, 0);
    }

    protected StandardCardModel(Parcel in) {
        // CJsonCard's class loader is passed so the nested parcelable can be recreated.
        this.cJsonCard = in.readParcelable(CJsonCard.class.getClassLoader());
    }

    public static final Parcelable.Creator<StandardCardModel> CREATOR = new Parcelable.Creator<StandardCardModel>() {
        @Override
        public StandardCardModel createFromParcel(Parcel source) {
            return new StandardCardModel(source);
        }

        @Override
        public StandardCardModel[] newArray(int size) {
            return new StandardCardModel[size];
        }
    };
}
