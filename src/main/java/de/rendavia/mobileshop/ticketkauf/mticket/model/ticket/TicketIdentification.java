package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Identifies one ticket that the app asks the library to sync or show. A caller knows the ticket
 * either by its vendor ids (internal ticket id, category, alto ticket id, vendor id) or by its
 * server (host, customer code, ticket id), so each getter has a default and an implementer gives
 * the ones it knows; the others read as null.
 */
public interface TicketIdentification {

    default String getInternalTicketID() {
        return null;
    }

    default String getTicketCategory() {
        return null;
    }

    default String getAltoTicketID() {
        return null;
    }

    default String getVendorID() {
        return null;
    }

    default String getHost() {
        return null;
    }

    default String getCustomerCode() {
        return null;
    }

    default String getTicketId() {
        return null;
    }
}
