package de.tickeos.mobileshop.ticketmanager;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;

/**
 * The app's backend configuration, read by BackendLoader. Each entry is a concrete Backend with
 * the credentials of one ticket server. None is configured yet: the app's ticket server entry
 * comes with the library's entry point and server.
 */
public class TicketManagerBackends {

    public static final Backend[] BACKENDS = new Backend[0];
}
