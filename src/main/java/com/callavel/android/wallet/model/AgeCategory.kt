/*
 * Data class for an age category's id, name and quantity. It is written to a Parcel and restored
 * from one in the same order: id, name, quantity.
 */
package com.callavel.android.wallet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * [Parcelable] object representing an age category.
 */
@Keep
data class AgeCategory(
    val id: Long,
    val name: String,
    val quantity: Int) : Parcelable {
    /**
     * A null string read for the name becomes an empty string, so the non-null name field always
     * holds a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgeCategory> {
        override fun createFromParcel(parcel: Parcel): AgeCategory {
            return AgeCategory(parcel)
        }

        override fun newArray(size: Int): Array<AgeCategory?> {
            return arrayOfNulls(size)
        }
    }
}
