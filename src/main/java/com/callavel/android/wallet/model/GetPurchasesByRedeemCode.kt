/*
 * Fetches the purchase card for a user's redeem code and marks the story of each returned service
 * in the ticket repository. When services came back, it also calls savePurchaseCard on the S4c
 * service.
 */
package com.callavel.android.wallet.model

import com.callavel.android.CallavelApp
import com.callavel.android.network.JsonGet
import com.callavel.android.s4c.S4cSvc
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class GetPurchasesByRedeemCode(userId: String, code: String) :
    JsonGet<PurchaseCard>(
        PurchaseCard::class, // Response class
        null, //no request object
        "be_ms_identity/v1/$userId/redeemcode/$code/"
    ), KodeinAware {
    override val kodein: Kodein
        get() = CallavelApp.getInstance().kodein
    private val ticketRepository: TicketRepository by instance()
    private val s4c: S4cSvc by instance()

    override fun deliverResponse(response: PurchaseCard?) {
        super.deliverResponse(response)

        response?.services?.forEach { purchase ->
            purchase.storyId?.let { storyId -> ticketRepository.markStory(storyId) }
        }

        // Skipped when the response or its services are null or empty, so nothing is saved then.
        if (!response?.services.isNullOrEmpty()) {
            s4c.savePurchaseCard(this.response)
        }

    }
}
