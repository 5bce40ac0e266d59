/*
 * Handles a tap on a purchase's barcode area by opening a ticket through TicketManagerLibrary. If
 * the fragment returns product-name pairs for the ticket maps, a popup anchored above the click
 * area lists one entry per name, and choosing an entry opens the ticket at that index. Otherwise
 * the first ticket opens directly.
 */
package com.callavel.android.wallet

import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import com.callavel.android.wallet.PurchasesOverviewFragment.PurchaseVH
import de.rendavia.mobileshop.ticketmanager.TicketManagerLibrary

internal class BarcodeMenuClickListener(
    private val owner: PurchasesOverviewAdapter,
    private val tickets: List<Map<String, Any>>,
    private val vh: PurchaseVH
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pairs = owner.fragment.getTicketProductNames(tickets)
        if (pairs != null) {
            val menu = PopupMenu(owner.fragment.requireContext(), vh.publicTransportClickArea, Gravity.TOP)
            for ((i, pair) in pairs.withIndex()) {
                val item = menu.menu.add(pair.second)
                item.setOnMenuItemClickListener {
                    menu.dismiss()
                    // The index from pairs is used to pick from tickets, so pairs must follow the
                    // order of tickets.
                    TicketManagerLibrary.showTicket(owner.fragment.context, with(owner.fragment) { tickets[i].toTicketIdentification() })
                    true
                }
            }
            menu.show()
            return
        }
        // Reached only when pairs is null; tickets must be non-empty here, or tickets[0] throws.
        TicketManagerLibrary.showTicket(owner.fragment.context, with(owner.fragment) { tickets[0].toTicketIdentification() })
    }
}
