/*
 * When a purchase card is tapped, posts a TicketDetailsEvent for that purchase on the default
 * EventBus and records the holder's adapter position in the fragment.
 */
package com.callavel.android.wallet

import android.view.View
import com.callavel.android.wallet.PurchasesOverviewFragment.Purchase
import com.callavel.android.wallet.PurchasesOverviewFragment.PurchaseVH
import com.callavel.android.wallet.event.TicketDetailsEvent
import org.greenrobot.eventbus.EventBus

internal class BindCardClickListener(
    private val owner: PurchasesOverviewAdapter, private val purchase: Purchase, private val vh: PurchaseVH
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // showPurchaseCard later marks the entry whose index equals pendingNotifyPosition as
        // expanded, which is how this stored position takes effect.
        EventBus.getDefault().post(TicketDetailsEvent(purchase))
        // Stored so onResume redraws this entry.
        owner.fragment.pendingNotifyPosition = vh.adapterPosition
    }
}
