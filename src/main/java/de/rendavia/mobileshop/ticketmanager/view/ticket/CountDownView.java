/*
 * Counts the remaining time down toward a fixed end timestamp on its base class's tick loop, which
 * also picks the schema by remaining seconds.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountDown;

/**
 * Control which counts down (to zero).
 */
public class CountDownView extends TicketCountView {

    private long endTimeMillis;
    /**
     * Stays -1 until the first update, which the base class runs when the view is attached.
     */
    private long remainingMillis = -1L;

    public CountDownView(Context context, TicketHeaderContentCountDown countElement, long endTime) {
        super(context, countElement);
        this.endTimeMillis = endTime;
    }

    @Override
    protected long getElapsedMillis() {
        return remainingMillis;
    }

    @Override
    protected String getFormattedText() {
        return formatDuration(selectSchemaText(), remainingMillis);
    }

    @Override
    protected void updateElapsed() {
        remainingMillis = endTimeMillis - System.currentTimeMillis();
    }

    @Override
    protected boolean isFinished() {
        // Reads the clock directly, so ticking stops once the end time passes and the last shown
        // text stays.
        return (endTimeMillis <= System.currentTimeMillis());
    }

}
