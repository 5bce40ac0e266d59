package de.rendavia.mobileshop.ticketmanager;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

import java.util.List;

/**
 * Receives the events of a ticket sync started with TicketManagerLibrary.syncTickets. Every event
 * has an empty default, so a listener overrides only the events it needs.
 */
public interface TickeosLibraryTicketSyncEventListener {

    default void onSyncStarted() {
    }

    /**
     * local of max tickets are synced so far.
     */
    default void onSyncProgress(int local, int max) {
    }

    default void onLoadFromServerStarted() {
    }

    default void onLoadFromServerFinished(TicketSyncResult result, List<?> tickets) {
    }

    default void onTicketSynced(TicketSyncResult result, Ticket ticket) {
    }

    default void onAllNewTicketsSynced() {
    }

    default void onSyncCancelled() {
    }

    default void onTicketSyncFinished() {
    }

    default void onTicketSyncFailed(HttpResponseStatus httpResponseStatus) {
    }
}
