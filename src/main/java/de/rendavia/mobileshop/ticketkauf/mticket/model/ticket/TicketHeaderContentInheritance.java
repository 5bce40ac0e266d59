package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Placeholder of an area that takes its content from the global compilation.
 */
public class TicketHeaderContentInheritance extends TicketHeaderContent
{
    @Override
    public String getType()
    {
        return TYPE_INHERIT;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && TicketHeaderContentInheritance.class == obj.getClass();
    }

    @Override
    public int hashCode()
    {
        return TYPE_INHERIT.hashCode();
    }
}
