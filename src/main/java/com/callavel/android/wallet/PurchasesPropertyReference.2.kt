/*
 * Mutable property reference bound to one PurchasesOverviewFragment that reads and writes its
 * purchases through the receiver; set casts the value to a list of Purchase.
 */
package com.callavel.android.wallet

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PurchasesPropertyReference(fragment: PurchasesOverviewFragment) :
    MutablePropertyReference0Impl(
        fragment, PurchasesOverviewFragment::class.java, "purchases",
        "getPurchases()Ljava/util/List;", 0
    ) {
    override fun get(): Any? = (receiver as PurchasesOverviewFragment).purchases

    override fun set(value: Any?) {
        (receiver as PurchasesOverviewFragment).purchases = value as List<PurchasesOverviewFragment.Purchase>
    }
}
