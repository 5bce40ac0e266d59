package com.callavel.android.stories.card.accommodation.azinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Klasa wykorzystywana do wyświetlania listy wpisów w alfabetycznej kolejności
 * w obiekcie recyclerview.
 */
public class AccAzInfoRecyclerModel implements Parcelable {

    /**
     * Parcelable obiekt przechowujący dane właściwego wpisu alfabetycznego.
     */
    private AccAzInfoEntry entry;

    /**
     * Enum definiujący z jakiego rodzaju obiektem będziemy mieli do czynienia - nagłówek czy wpis.
     */
    private AzItemType itemType;

    /**
     * Pole tekstowe przechowujące jedną z pierwszych liter właściwego wpisu alfabetycznego.
     */
    private String letter;

    /**
     * Konstruktor klasy.
     *
     * @param entry    Parcelable obiekt przechowujący dane właściwego wpisu alfabetycznego.
     * @param itemType Enum definiujący z jakiego rodzaju obiektem będziemy mieli do czynienia - nagłówek czy wpis.
     * @param letter   Pole tekstowe przechowujące jedną z pierwszych liter właściwego wpisu alfabetycznego.
     */
    public AccAzInfoRecyclerModel(AccAzInfoEntry entry, AzItemType itemType, String letter) {
        // The layout reads letter for header rows and entry for item rows; the other field is not
        // read for that type.
        this.entry = entry;
        this.itemType = itemType;
        this.letter = letter;
    }

    public AccAzInfoEntry getEntry() {
        return entry;
    }

    public AzItemType getItemType() {
        return itemType;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the parcel constructor: entry, item type, letter.
        dest.writeParcelable(this.entry, flags);
        // The enum is stored by ordinal, with -1 for null. Reordering or inserting AzItemType
        // constants changes the meaning of parcels already written.
        dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
        dest.writeString(this.letter);
    }

    protected AccAzInfoRecyclerModel(Parcel in) {
        this.entry = in.readParcelable(AccAzInfoEntry.class.getClassLoader());
        int tmpItemType = in.readInt();
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.itemType = tmpItemType == -1 ? null : AzItemType.values()[tmpItemType];
        this.letter = in.readString();
    }

    public static final Parcelable.Creator<AccAzInfoRecyclerModel> CREATOR = new Parcelable.Creator<AccAzInfoRecyclerModel>() {
        @Override
        public AccAzInfoRecyclerModel createFromParcel(Parcel source) {
            return new AccAzInfoRecyclerModel(source);
        }

        @Override
        public AccAzInfoRecyclerModel[] newArray(int size) {
            return new AccAzInfoRecyclerModel[size];
        }
    };

    /**
     * Enum definiujący z jakiego rodzaju obiektem będziemy mieli do czynienia - nagłówek czy wpis.
     */
    public enum AzItemType {
        /**
         * Constant order is part of the parcel format: header is 0 and item is 1.
         */
        header,
        item;
    }
}
