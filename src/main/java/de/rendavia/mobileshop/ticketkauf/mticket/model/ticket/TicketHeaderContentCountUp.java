package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Counts up from the start of the current validity period. A frozen count shows the period
 * duration and blinks instead.
 */
public class TicketHeaderContentCountUp extends TicketHeaderContentCount
{
    private boolean frozen = false;

    @Override
    public String getType()
    {
        return TYPE_COUNTUP;
    }

    public boolean isFrozen()
    {
        return frozen;
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && frozen == ((TicketHeaderContentCountUp) obj).frozen;
    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + (frozen ? 1 : 0);
    }
}
