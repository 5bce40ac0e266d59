package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.view.Gravity;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountUp;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

/**
 * Control which counts up.
 */
public class CountUpView extends TicketCountView {

    private long startTimeMillis;
    private long frozenMillis = -1L;
    private long elapsedMillis = -1L;

    public CountUpView(Context context, TicketHeaderContentCountUp countElement,
            TicketTemplate template, TicketMeta ticketMeta) {
        super(context, countElement);

        // Frozen: the text shows the period duration and never moves. Blinking makes it tick every
        // 500 ms.
        if (countElement.isFrozen()){
            // freeze at the period duration
            frozenMillis = template.getConfig().getPeriod().getDuration() * 1000;
            setBlinkEnabled(true);
        }

        // Computed even when frozen, though updateElapsed ignores it then.
        startTimeMillis = ticketMeta.getCurrentPeriodBegin(getContext(), template.getConfig().getPeriod().getDuration(), true);
    }

    @Override
    protected long getElapsedMillis() {
        return elapsedMillis;
    }

    @Override
    protected String getFormattedText() {
        return formatDuration(selectSchemaText(), elapsedMillis);
    }

    @Override
    protected void updateElapsed() {
        // -1 means not frozen, so a frozen duration of 0 still counts as frozen.
        if (frozenMillis > -1L) {
            // we are frozen, use frozenMillis
            elapsedMillis = frozenMillis;
        } else {
            elapsedMillis = System.currentTimeMillis() - startTimeMillis;
        }
    }

    /**
     * Center this view in its container when frozen.
     */
    public void centerWhenFrozen() {
        if (frozenMillis > -1L) {
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Shows the first value at once, centered when frozen. Ticking itself starts when the view is
     * attached.
     */
    public void startCounting() {
        centerWhenFrozen();
        updateElapsed();
        setText(getFormattedText());
    }

    @Override
    protected boolean isFinished() {
        // Never finishes, so ticking lasts as long as the view stays attached.
        return false;
    }

}
