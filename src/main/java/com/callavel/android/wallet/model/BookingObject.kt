/*
 * Data class pairing a story UUID and title with an optional booking time.
 */
package com.callavel.android.wallet.model

import androidx.annotation.Keep
import java.util.Date

@Keep
data class BookingObject(
    val storyUuid: String,
    val title: String,
    val bookedTimestamp: Date?
)
