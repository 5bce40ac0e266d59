/*
 * Posts a restore-purchases request for a user and email address. It then marks the story of every
 * returned service in the ticket repository.
 */
package com.callavel.android.wallet.model

import com.callavel.android.CallavelApp
import com.callavel.android.network.JsonPost
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PostRedeemCodeEmailRequest(userId: String, email: String) :
    JsonPost<PurchaseCard>(
        PurchaseCard::class, // Response class
        null,
        "be_ms_identity/v1/$userId/restorepurchases/$email/"
    ), KodeinAware {
    override val kodein: Kodein
        get() = CallavelApp.getInstance().kodein
    /**
     * Never assigned in this class, so getPayload returns null.
     */
    private var body: Any? = null
    val ticketRepository: TicketRepository by instance()

    override fun getPayload(): Any? {
        return body
    }

    override fun deliverResponse(response: PurchaseCard?) {
        super.deliverResponse(response)

        // A null response marks nothing, and services without a storyId are skipped.
        response?.services?.forEach { purchase ->
            purchase.storyId?.let { storyId -> ticketRepository.markStory(storyId) }
        }
    }
}
