/*
 * JSON GET that fetches a user's PurchaseCard, with the user id appearing twice in the path.
 * Responses are never cached; each one is saved through S4cSvc, which also supplies the fallback
 * data. On delivery, every service's story id is marked in TicketRepository.
 */
package com.callavel.android.wallet.model

import com.callavel.android.CallavelApp
import com.callavel.android.network.JsonGet
import com.callavel.android.s4c.S4cSvc
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class GetPurchases (
        userId: String
) : JsonGet<PurchaseCard>(PurchaseCard::class, null, "be_ms_identity/v1/$userId/$userId/ticketcard/"),
        KodeinAware {
    /**
     * Kodein is taken from the app instance because the request has no constructor argument for
     * it.
     */
    override val kodein: Kodein
        get() = CallavelApp.getInstance().kodein

    private val s4c: S4cSvc by instance()
    private val ticketRepository: TicketRepository by instance()

    init {
        //never cache purchases:
        setShouldCache(false)
        //save response in S4C
        responseListener = {
            s4c.savePurchaseCard(response)
        }
        //fallback to data from S4C
        fallbackProvider = {
            s4c.getPurchaseCard()
        }
    }

    /**
     * Marking runs after the base delivery; a null response, null services or a null story id
     * skips it.
     */
    override fun deliverResponse(response: PurchaseCard?) {
        super.deliverResponse(response)
        //mark all stories whose purchases were received
        response?.services?.forEach { service ->
            service.storyId?.let {
                ticketRepository.markStory(it)
            }
        }
    }

}
