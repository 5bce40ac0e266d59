/*
 * Holds the color of the moving-dots security element. The type starts as the security-dots type
 * and the color as white. Equality and hashing use only these two fields.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

import java.util.Objects;

/**
 * A row of moving dots in the given color, a security element that a copy of the ticket cannot
 * show.
 */
public class TicketHeaderContentSecurityDots extends TicketHeaderContent
{

    private String type = TYPE_SECURITY_DOTS;

    /**
     * Used whenever no color is given.
     */
    private String color = "#FFFFFF";

    @Override
    public String getType()
    {
        return type;
    }

    public String getColor()
    {
        return color;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // Exact class comparison, so a subclass never equals this class.
        if(obj == null || TicketHeaderContentSecurityDots.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderContentSecurityDots castedObj = (TicketHeaderContentSecurityDots) obj;
        return Objects.equals(type, castedObj.type) && Objects.equals(color, castedObj.color);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(type, color);
    }

    @Override
    public String toString()
    {
        // Shows only the color after the base text.
        return MessageBuilder.concat(super.toString(), " color: ").append(getColor()).toString();
    }
}
