/*
 * Event carrying a redeemed PurchaseCard; the card defaults to null.
 */
package com.callavel.android.wallet.event

import com.callavel.android.wallet.model.PurchaseCard

class RedeemedEvent(
    val card: PurchaseCard? = null
)
