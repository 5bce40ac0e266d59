/*
 * On confirm in the card-deletion dialog, launches a coroutine on the fragment. The coroutine
 * sends a DeleteTicket request for the event's card and service with the fragment's user id, then
 * reloads the purchase list.
 */
package com.callavel.android.wallet

import android.content.DialogInterface
import com.callavel.android.network.Networker
import com.callavel.android.network.executeRequest
import com.callavel.android.network.get
import com.callavel.android.wallet.model.DeleteTicket
import kotlinx.coroutines.launch

internal class CardDeletionConfirmListener(
    private val fragment: PurchasesOverviewFragment,
    private val event: PurchasesOverviewFragment.CardDeletionRequestEvent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.launch {
            try {
                DeleteTicket(event.cardId, event.service, fragment.userId)
                    .let {
                        Networker.get().executeRequest(it)
                    }
            } catch (e: Exception) {
                // a failed deletion leaves the list untouched
                return@launch
            }
            // The reload runs only if the delete request did not throw; exceptions from the reload
            // are caught, so the coroutine still ends normally.
            try {
                fragment.refreshPurchases(true)
            } catch (e: Exception) { /*NOP*/ }
        }
    }
}
