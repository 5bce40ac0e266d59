package de.rendavia.mobileshop.ticketmanager;

import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

/**
 * Outcome of a ticket sync, handed to the sync listeners.
 */
public class TicketSyncResult {

    private final HttpResponseStatus status;

    public TicketSyncResult(HttpResponseStatus status) {
        this.status = status;
    }

    public HttpResponseStatus getStatus() {
        return status;
    }
}
