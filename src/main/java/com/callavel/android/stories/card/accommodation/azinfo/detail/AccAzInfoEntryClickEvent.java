package com.callavel.android.stories.card.accommodation.azinfo.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoEntry;

/**
 * Klasa realizująca event informujący o kliknięciu danego wpisu w liście wpisów alfabetycznych.
 */
public class AccAzInfoEntryClickEvent implements Parcelable {

    /**
     * Encja przechowująca wybrany wpis alfabetyczny.
     */
    private AccAzInfoEntry entry;

    /**
     * Konstruktor klasy.
     *
     * @param entry Encja przechowująca wybrany wpis alfabetyczny.
     */
    public AccAzInfoEntryClickEvent(AccAzInfoEntry entry) {
        this.entry = entry;
    }

    /**
     * Zwraca encję przechowującą wybrany wpis alfabetyczny.
     *
     * @return Encja przechowująca wybrany wpis alfabetyczny.
     */
    public AccAzInfoEntry getEntry() {
        return entry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The entry is written as a nested parcelable, so the parcel constructor must read it back
        // in the same position. Any new field has to be written and read in the same order.
        dest.writeParcelable(this.entry, flags);
    }

    /**
     * Used only by CREATOR. The entry's class loader is passed so the nested AccAzInfoEntry can be
     * resolved when unparcelling.
     */
    protected AccAzInfoEntryClickEvent(Parcel in) {
        this.entry = in.readParcelable(AccAzInfoEntry.class.getClassLoader());
    }

    public static final Parcelable.Creator<AccAzInfoEntryClickEvent> CREATOR = new Parcelable.Creator<AccAzInfoEntryClickEvent>() {
        @Override
        public AccAzInfoEntryClickEvent createFromParcel(Parcel source) {
            return new AccAzInfoEntryClickEvent(source);
        }

        @Override
        public AccAzInfoEntryClickEvent[] newArray(int size) {
            return new AccAzInfoEntryClickEvent[size];
        }
    };
}
