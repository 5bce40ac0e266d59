/*
 * Posts a booking object built from a story id, title and start date to the S4c mapping endpoint
 * for a user.
 */
package com.callavel.android.wallet.model

import com.callavel.android.network.JsonPost
import java.util.Date

class PostPurchaseToS4c(
    val purchaseTime: Long,
    userId: String,
    storyId: String,
    title: String,
    validFrom: Date?
) :
    JsonPost<Any>(
        Any::class, // Response class
        null, //no request object
        "be_ms_geioss4c_mapping/v1/s4c/bookingobject/$userId"
    ) {
    private val bookingObject =
        BookingObject(storyId, title, validFrom)

    /**
     * A no-op listener, so the reply is discarded.
     */
    init {
        responseListener = {
        }
    }

    override fun getPayload(): BookingObject {
        return bookingObject
    }
}
