/*
 * Mutable property reference bound to a PurchasesOverviewFragment that reads and writes its cardId
 * by casting the stored receiver.
 */
package com.callavel.android.wallet

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class CardIdPropertyReference(fragment: PurchasesOverviewFragment) : MutablePropertyReference0Impl(
    fragment, PurchasesOverviewFragment::class.java, "cardId", "getCardId()Ljava/lang/String;", 0
) {
    override fun get(): Any? = (receiver as PurchasesOverviewFragment).cardId
    /**
     * The cast is to non-null String, so a null or non-String value throws.
     */
    override fun set(value: Any?) { (receiver as PurchasesOverviewFragment).cardId = value as String }
}
