package de.rendavia.mobileshop.ticketmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PrefsStore;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendLoader;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketmanager.ticket.TicketActivity;
import de.rendavia.mticket.response.ServerConfigProvider;
import de.rendavia.mticket.response.TicketMetaStore;
import de.rendavia.mticket.response.TicketStorageHelper;
import de.rendavia.mticket.response.TicketStore;
import de.rendavia.mticket.response.TicketSyncRequest;
import de.tickeos.mobileshop.ticketmanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the ticket library for the app: the locally stored tickets, the sync of the
 * app's tickets and the sync listeners. Before any of it, the configured backends are loaded, the
 * active one selected and given the server address of the setting R.string.ticket_server_url, and
 * the customer language stored (ServerTime.updateLanguage); with no backend configured
 * (TicketManagerBackends) there are no local tickets and a sync fails as if the server could not
 * be reached.
 */
public final class TicketManagerLibrary {

    private static final String TAG = TicketManagerLibrary.class.getSimpleName();

    private static final List<TickeosLibraryTicketSyncEventListener> listeners =
            new CopyOnWriteArrayList<>();

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The host of the ticket server, from the setting. */
    private static String host;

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
            String serverUrl = context.getString(R.string.ticket_server_url);
            BackendRegistry.getActive().setHost(serverUrl);
            host = Uri.parse(serverUrl).getHost();
            PrefsStore.putString(context, MobileShopPrefKey.ACTIVE_BACKEND, BackendRegistry.getActive().getId());
            PrefsStore.putString(context, MobileShopPrefKey.TICKEOS_VERSION, BackendRegistry.getActive().getAppVersion());
            ServerTime.updateLanguage(context, Locale.getDefault().getLanguage());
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
     * Syncs the given tickets with the server in the background: the server's answer names the
     * tickets it holds for them. Tickets that are not stored yet (with force, all of them) are
     * stored, each confirmed to the server with a download log; stored tickets of the server that
     * it no longer holds are deleted. The listeners get the events on the main thread: started,
     * load from server started and finished, progress and each ticket synced, then all synced and
     * finished; a failed load ends with failed and cancelled instead.
     */
    public static void syncTickets(Context context, final List<TicketIdentification> tickets, final boolean force) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        notifyListeners(main, listener -> listener.onSyncStarted());
        if (!initialize(appContext)) {
            fail(main, HttpResponseStatus.NETWORK_ERROR);
            return;
        }
        executor.execute(() -> {
            notifyListeners(main, listener -> listener.onLoadFromServerStarted());
            ServerConfigProvider configProvider = ServerConfigProvider.getInstance(appContext);
            configProvider.setHost(host);
            TicketSyncRequest.Result answer = (TicketSyncRequest.Result) TicketSyncRequest
                    .create(appContext, host, tickets).execute();
            final TicketSyncResult result = new TicketSyncResult(answer.status);
            if (answer.status != HttpResponseStatus.OK) {
                notifyListeners(main, listener -> listener.onLoadFromServerFinished(result, Collections.emptyList()));
                fail(main, answer.status);
                return;
            }
            ServerTime.setServerTimeOffset(appContext, answer.serverTime - System.currentTimeMillis());
            final List<Ticket> loaded = new ArrayList<>(answer.tickets.values());
            notifyListeners(main, listener -> listener.onLoadFromServerFinished(result, loaded));

            String backendKey = BackendRegistry.getActive().getId();
            List<TicketMeta> dropped = new ArrayList<>();
            List<String> stored = new ArrayList<>();
            for (TicketMeta meta : new TicketMetaStore(appContext, configProvider).findByHostAndBackendKey(host, backendKey)) {
                if (answer.tickets.containsKey(meta.getTicketId())) {
                    stored.add(meta.getTicketId());
                } else {
                    dropped.add(meta);
                }
            }
            if (!dropped.isEmpty()) {
                List<String> droppedIds = new ArrayList<>();
                for (TicketMeta meta : dropped) {
                    droppedIds.add(meta.getTicketId());
                }
                new TicketStore(appContext, configProvider).deleteTickets(host, droppedIds, backendKey);
                new TicketMetaStore(appContext, configProvider).delete(dropped);
            }

            final int max = answer.tickets.size();
            int done = 0;
            notifyProgress(main, 0, max);
            for (Map.Entry<String, Ticket> entry : answer.tickets.entrySet()) {
                final Ticket ticket = entry.getValue();
                if (force || !stored.contains(entry.getKey())) {
                    try {
                        TicketStorageHelper.storeTickets(appContext, host,
                                Collections.singletonMap(entry.getKey(), ticket));
                        notifyListeners(main, listener -> listener.onTicketSynced(result, ticket));
                    } catch (RuntimeException e) {
                        // storeTickets has reported it to the server; the other tickets still count
                        LogCat.e(TAG, "ticket " + entry.getKey() + " not stored: " + e.getMessage());
                    }
                }
                notifyProgress(main, ++done, max);
            }
            PrefsStore.putLong(appContext, MobileShopPrefKey.LAST_TICKET_SYNC, ServerTime.getServerTime(appContext));
            notifyListeners(main, listener -> listener.onAllNewTicketsSynced());
            notifyListeners(main, listener -> listener.onTicketSyncFinished());
        });
    }

    private static void notifyProgress(Handler main, final int local, final int max) {
        notifyListeners(main, listener -> listener.onSyncProgress(local, max));
    }

    private static void fail(Handler main, final HttpResponseStatus status) {
        notifyListeners(main, listener -> listener.onTicketSyncFailed(status));
        notifyListeners(main, listener -> listener.onSyncCancelled());
    }

    private interface Event {
        void sendTo(TickeosLibraryTicketSyncEventListener listener);
    }

    private static void notifyListeners(Handler main, final Event event) {
        main.post(() -> {
            for (TickeosLibraryTicketSyncEventListener listener : listeners) {
                event.sendTo(listener);
            }
        });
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
