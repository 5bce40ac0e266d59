/*
 * Mutable property reference bound to a PurchasesOverviewFragment that gets and sets its purchases
 * list through the stored receiver.
 */
package com.callavel.android.wallet

import com.callavel.android.wallet.PurchasesOverviewFragment.Purchase
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PurchasesPropertyReference(fragment: PurchasesOverviewFragment) : MutablePropertyReference0Impl(
    fragment, PurchasesOverviewFragment::class.java, "purchases", "getPurchases()Ljava/util/List;", 0
) {
    override fun get(): Any? = (receiver as PurchasesOverviewFragment).purchases
    /**
     * The cast cannot check element types, so only a non-List value fails here; wrong elements
     * fail later, when they are read.
     */
    override fun set(value: Any?) { (receiver as PurchasesOverviewFragment).purchases = value as List<Purchase> }
}
