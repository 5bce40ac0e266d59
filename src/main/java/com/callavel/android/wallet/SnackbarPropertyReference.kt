/*
 * Mutable property reference bound to a PurchasesOverviewFragment for its snackbar, returning it
 * as Snackbar? on get and storing it on set.
 */
package com.callavel.android.wallet

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class SnackbarPropertyReference(fragment: PurchasesOverviewFragment) : MutablePropertyReference0Impl(
    fragment, PurchasesOverviewFragment::class.java, "snackbar", "getSnackbar()Lcom/google/android/material/snackbar/Snackbar;", 0
) {
    override fun get(): Snackbar? = (receiver as PurchasesOverviewFragment).snackbar
    /**
     * The cast is to non-null Snackbar, so null cannot be stored through this reference.
     */
    override fun set(value: Any?) { (receiver as PurchasesOverviewFragment).snackbar = value as Snackbar }
}
