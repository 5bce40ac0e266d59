/*
 * JSON PUT built from the user, card and ticket ids in the path; it sends no payload and parses a
 * PurchaseCard.
 */
package com.callavel.android.wallet.model

import com.callavel.android.network.JsonPut

class DeleteTicket (
        cardId: String,
        ticketId: String,
        userId: String
) : JsonPut<PurchaseCard>(PurchaseCard::class, null, "be_ms_identity/v1/$userId/$cardId/$ticketId/ticketcard/") {
    override fun getPayload(): Any? = null
}
