/*
 * Server-relative time is computed as the device clock plus a stored offset. The offset lives in a
 * static field backed by preferences. It is read from preferences on first use and written to both
 * the field and preferences when set. updateLanguage stores the customer language in preferences.
 * Only when the language changes does it delete anonymous tickets and remove the last ticket sync
 * entry.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PrefsStore;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mticket.response.ServerConfigProvider;
import de.rendavia.mticket.response.TicketStore;

import java.util.Calendar;

public class ServerTime {

    /**
     * Null means the offset has not yet been read from preferences during this process.
     */
    private static Long serverTimeOffset = null;

    public static long getServerTime(Context context) {
        long offset = getServerTimeOffset(context);
        // For example, with a device time of 1,000,000 ms and an offset of -1500, the server time
        // is 998,500 ms.
        return System.currentTimeMillis() + offset;
    }

    public static Calendar getServerCalendar(Context context) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(getServerTime(context));
        return time;
    }

    public static void setServerTimeOffset(Context context, long offset) {
        // Updates both the static field and preferences, so the offset survives a process restart
        // without another lookup.
        serverTimeOffset = offset;
        PrefsStore.putLong(context, MobileShopPrefKey.SERVER_TIME_OFFSET,
            offset);
    }

    /**
     * Stores the customer language. On a change, the anonymous tickets and the last ticket
     * sync are cleared.
     *
     * @param context required to access the stored language
     * @param newValue the new language to set
     */
    public static void updateLanguage(Context context, String newValue) {
        boolean updateRequired = false;

        // The empty default means any first non-empty language counts as a change.
        String customerLanguage =
            PrefsStore.getString(context, MobileShopPrefKey.CUSTOMER_LANGUAGE, "");
        if (!customerLanguage.equals(newValue)) {
            PrefsStore.putString(context, MobileShopPrefKey.CUSTOMER_LANGUAGE,
                newValue);

            updateRequired = true;
        }

        final String version = PrefsStore.getString(context,
                MobileShopPrefKey.TICKEOS_VERSION, null);
        // Needs an active backend whenever a version is stored, since getActive throws
        // IllegalStateException otherwise.
        if (version != null) {
            // result unused
            version.equals(BackendRegistry.getActive().getAppVersion());
        }

        // Ticket deletion and the sync reset happen only on a change, so repeating the same
        // language has no side effects.
        if (updateRequired) {
            ServerConfigProvider configProvider = ServerConfigProvider.getInstance(context);
            new TicketStore(context, configProvider).deleteAnonymousTickets();

            PrefsStore.remove(context, MobileShopPrefKey.LAST_TICKET_SYNC);
        }
    }

    public static long getServerTimeOffset(Context context) {
        // Without a stored value the offset is 0, so server time equals device time.
        if (serverTimeOffset == null) {
            serverTimeOffset =
                PrefsStore.getLong(context, MobileShopPrefKey.SERVER_TIME_OFFSET, 0L);
        }
        return serverTimeOffset;
    }

}
