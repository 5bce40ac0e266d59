package de.rendavia.mticket.response;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import de.rendavia.mobileshop.ticketmanager.ticket.TicketPagerAdapter;

/**
 * Keeps the screen of an activity on while it shows a ticket card, so an inspector can read it.
 */
public class TicketCardHelper {

    private static TicketCardHelper instance;

    private TicketCardHelper() {
    }

    public static synchronized TicketCardHelper getInstance() {
        if (instance == null) {
            instance = new TicketCardHelper();
        }
        return instance;
    }

    public void register(Activity activity, TicketPagerAdapter adapter) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The context is the one the card was shown in; only an activity has a screen flag to clear.
     */
    public void unregister(Context context, TicketPagerAdapter adapter) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
