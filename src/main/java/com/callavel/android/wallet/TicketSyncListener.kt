/*
 * Tracks a ticket sync through a BooleanRef shared with its creator: a failure sets the flag to
 * true, and when the sync finishes the adapter's first row is refreshed only if the flag is still
 * false.
 */
package com.callavel.android.wallet

import com.callavel.android.uis.NoDataRecyclerAdapter

import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus
import de.rendavia.mobileshop.ticketmanager.TickeosLibraryTicketSyncEventListener

import kotlin.jvm.internal.Ref

class TicketSyncListener(
    private val ref: Ref.BooleanRef,
    private val adapter: NoDataRecyclerAdapter<*, *>
) : TickeosLibraryTicketSyncEventListener {
    override fun onTicketSyncFinished() {
        // Refresh the overview item only if the sync did not fail.
        if (!ref.element) {
            adapter.notifyItemChanged(0)
        }
    }

    override fun onTicketSyncFailed(httpResponseStatus: HttpResponseStatus?) {
        ref.element = true
    }
}
