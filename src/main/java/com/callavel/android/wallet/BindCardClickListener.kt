package com.callavel.android.wallet

import android.view.View
import com.callavel.android.wallet.PurchasesOverviewFragment.Purchase
import com.callavel.android.wallet.PurchasesOverviewFragment.PurchaseVH
import com.callavel.android.wallet.event.TicketDetailsEvent
import org.greenrobot.eventbus.EventBus

private class BindCardClickListener(
    private val owner: ViewCreatedListener, private val purchase: Purchase, private val vh: PurchaseVH
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(TicketDetailsEvent(purchase))
        // Stored so the next showPurchaseCard run starts this entry expanded.
        owner.fragment.pendingNotifyPosition = vh.j()
    }
}
