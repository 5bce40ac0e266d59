/*
 * Forwards a tap to the adapter's toggleExpanded, using the position fixed when the listener was
 * created.
 */
package com.callavel.android.wallet

import android.view.View

internal class BindCardPositionClickListener(private val owner: PurchasesOverviewAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) = owner.toggleExpanded(position)
}
