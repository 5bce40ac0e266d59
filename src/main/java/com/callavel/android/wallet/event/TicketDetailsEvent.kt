/*
 * Event wrapping one Purchase, a type nested in PurchasesOverviewFragment.
 */
package com.callavel.android.wallet.event

import com.callavel.android.wallet.PurchasesOverviewFragment

class TicketDetailsEvent (
    val purchase: PurchasesOverviewFragment.Purchase
)
