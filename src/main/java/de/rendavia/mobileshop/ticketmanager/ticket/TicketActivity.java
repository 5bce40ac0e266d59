/*
 * Reads the three extras written by createIntent, looks the ticket up in the TicketStore and hands
 * its meta, template and Aztec content to a TicketPager that becomes the whole content view. The
 * intent is the only input, so the extra keys must match between createIntent and onCreate.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mticket.response.ServerConfigProvider;
import de.rendavia.mticket.response.TicketStore;

/**
 * Shows one stored ticket in a TicketPager. The ticket is found by host, purchase id and backend
 * key; a ticket that is not stored, or has no template, closes the screen at once.
 */
public class TicketActivity extends Activity {

    private static final String TAG = TicketActivity.class.getSimpleName();

    private static final String EXTRA_HOST = "host";
    private static final String EXTRA_PURCHASE_ID = "purchaseId";
    private static final String EXTRA_BACKEND_KEY = "backendKey";

    public static Intent createIntent(Context context, String host, String purchaseId, String backendKey) {
        return new Intent(context, TicketActivity.class)
                .putExtra(EXTRA_HOST, host)
                .putExtra(EXTRA_PURCHASE_ID, purchaseId)
                .putExtra(EXTRA_BACKEND_KEY, backendKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as null and is passed to findTicket as it is. The lookup runs on
        // the main thread within onCreate.
        Ticket ticket = new TicketStore(this, ServerConfigProvider.getInstance(this)).findTicket(
                intent.getStringExtra(EXTRA_HOST), intent.getStringExtra(EXTRA_PURCHASE_ID),
                intent.getStringExtra(EXTRA_BACKEND_KEY));
        if (ticket == null || !ticket.hasTemplate()) {
            LogCat.w(TAG, "no stored ticket to show");
            // The screen finishes before any content view is set, and the return keeps the pager
            // from being built for a ticket it cannot draw.
            finish();
            return;
        }
        TicketPager pager = new TicketPager(this, null);
        setContentView(pager);
        pager.setTicket(this, ticket.getMetaObject(), ticket.getTemplateObject(), ticket.getAztecContent());
    }
}
