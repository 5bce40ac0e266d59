/*
 * Carries one purchased service across a Parcel: two ids, two texts, the validity window and two
 * nested lists. The secondary constructor reads eight values in the order writeToParcel writes
 * them. Age categories go through AgeCategory.CREATOR and usage conditions go as a plain string
 * list.
 */
package com.callavel.android.wallet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * [Parcelable] object representing one purchased service of a [PurchaseCard]. validFrom and
 * validTo are epoch seconds.
 */
@Keep
data class Service(
    val cardId: String?,
    val storyId: String?,
    val serviceProviderName: String?,
    val describeText: String?,
    val validFrom: Long,
    val validTo: Long,
    val ageCategories: List<AgeCategory>?,
    val usageConditions: List<String>?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.createTypedArrayList(AgeCategory.CREATOR),
        parcel.createStringArrayList()) {
    }

    /**
     * The write order must match the read order above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(storyId)
        parcel.writeString(serviceProviderName)
        parcel.writeString(describeText)
        parcel.writeLong(validFrom)
        parcel.writeLong(validTo)
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // null ageCategories stays null.
        parcel.writeTypedList(ageCategories)
        parcel.writeStringList(usageConditions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            return Service(parcel)
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
}
