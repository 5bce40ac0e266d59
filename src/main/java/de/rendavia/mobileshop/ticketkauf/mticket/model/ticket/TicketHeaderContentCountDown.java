package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Counts down to the start of the next validity period.
 */
public class TicketHeaderContentCountDown extends TicketHeaderContentCount
{
    @Override
    public String getType()
    {
        return TYPE_COUNTDOWN;
    }
}
