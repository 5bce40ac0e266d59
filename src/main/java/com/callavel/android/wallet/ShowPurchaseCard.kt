/*
 * Redraws the bitmap for the fragment's current cardId, then passes the card's services to the
 * adapter and rebuilds purchases with one Purchase per service.
 */
package com.callavel.android.wallet

import com.callavel.android.uis.acceptDataList
import com.callavel.android.wallet.PurchasesOverviewFragment.Purchase
import com.callavel.android.wallet.model.PurchaseCard

private suspend fun PurchasesOverviewFragment.showPurchaseCard(card: PurchaseCard?, cardId: String?) {
    updateBitmap(this.cardId)
    adapter.acceptDataList(card?.services) { _, services ->
        this@showPurchaseCard.purchases = services.mapIndexed { i, service ->
            Purchase(cardId ?: this.cardId, service).apply {
                // Only the entry whose index equals pendingNotifyPosition starts expanded; for
                // example, position 2 expands the third service.
                expanded = i == pendingNotifyPosition
            }
        }
    }
}
