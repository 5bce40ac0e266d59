/*
 * Adapts a ticket map to TicketIdentification: the customer code comes from securityToken and the
 * ticket id from internalTicketID, with a fixed host.
 */
package com.callavel.android.wallet

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification

private class TicketIdentificationMap(
    private val map: Map<String, Any?>
) : TicketIdentification {
    override fun getHost() ="tickets.example"
    /**
     * A missing or non-String value gives an empty string instead of null.
     */
    override fun getCustomerCode() = map["securityToken"] as? String ?: ""
    override fun getTicketId() = map["internalTicketID"] as? String ?: ""
}
