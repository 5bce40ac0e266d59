package de.rendavia.mobileshop.ticketmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendLoader;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketmanager.ticket.TicketActivity;
import de.rendavia.mticket.response.ServerConfigProvider;
import de.rendavia.mticket.response.TicketMetaStore;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the ticket library for the app: the locally stored tickets, the sync of the
 * app's tickets and the sync listeners. Before any of it, the configured backends are loaded and
 * the active one selected; with no backend configured (TicketManagerBackends) there are no local
 * tickets and a sync fails as if the server could not be reached. The library has no server
 * requests for ticket downloads yet, so a sync with a backend ends the same way.
 */
public final class TicketManagerLibrary {

    private static final String TAG = TicketManagerLibrary.class.getSimpleName();

    private static final List<TickeosLibraryTicketSyncEventListener> listeners =
            new CopyOnWriteArrayList<>();

    private TicketManagerLibrary() {
    }

    public static void addLibraryEventListener(TickeosLibraryTicketSyncEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeLibraryEventListener(TickeosLibraryTicketSyncEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the backends once and selects the active one. False when no backend is configured.
     */
    private static synchronized boolean initialize(Context context) {
        if (!BackendLoader.isLoaded()) {
            BackendLoader.loadBackends();
        }
        if (!BackendRegistry.isInitialized()) {
            try {
                BackendRegistry.selectActive(context.getApplicationContext());
            } catch (RuntimeException e) {
                LogCat.w(TAG, "no ticket backend: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * The tickets stored for the active backend, newest validity first; empty without a backend.
     */
    public static List<TicketMeta> getTickets(Context context) {
        if (!initialize(context)) {
            return Collections.emptyList();
        }
        return new TicketMetaStore(context, ServerConfigProvider.getInstance(context)).findByBackendKey();
    }

    /**
     * Syncs the given tickets; force also syncs tickets that are stored already. The listeners get
     * the events on the calling thread.
     */
    public static void syncTickets(Context context, List<TicketIdentification> tickets, boolean force) {
        for (TickeosLibraryTicketSyncEventListener listener : listeners) {
            listener.onSyncStarted();
        }
        if (initialize(context)) {
            for (TickeosLibraryTicketSyncEventListener listener : listeners) {
                listener.onLoadFromServerStarted();
            }
            TicketSyncResult result = new TicketSyncResult(HttpResponseStatus.NETWORK_ERROR);
            for (TickeosLibraryTicketSyncEventListener listener : listeners) {
                listener.onLoadFromServerFinished(result, Collections.emptyList());
            }
        }
        for (TickeosLibraryTicketSyncEventListener listener : listeners) {
            listener.onTicketSyncFailed(HttpResponseStatus.NETWORK_ERROR);
            listener.onSyncCancelled();
        }
    }

    /**
     * Opens the ticket screen for the stored ticket whose id is the identification's internal
     * ticket id. A ticket that is not stored is only logged.
     */
    public static void showTicket(Context context, TicketIdentification ticket) {
        if (context == null || ticket == null || !initialize(context)) {
            return;
        }
        for (TicketMeta meta : getTickets(context)) {
            if (meta.getTicketId() != null && meta.getTicketId().equals(ticket.getInternalTicketID())) {
                Intent intent = TicketActivity.createIntent(context, meta.getHost(), meta.getTicketId(),
                        meta.getBackendKey());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }
        LogCat.w(TAG, "ticket not stored: " + ticket.getInternalTicketID());
    }
}
