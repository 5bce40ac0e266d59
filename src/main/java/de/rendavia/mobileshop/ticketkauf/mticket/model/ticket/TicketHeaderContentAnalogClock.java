/*
 * Analog-clock header content with a single color string and type "analog_clock"; equality,
 * hashing and toString cover color and type.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

public class TicketHeaderContentAnalogClock extends TicketHeaderContent
{

    private String type = TYPE_ANALOG_CLOCK;

    /**
     * Stored as given; no format check happens in this class.
     */
    private String color;

    @Override
    public String getType()
    {
        return type;
    }


    public void setColor(String color)
    {
        this.color = color;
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
        if(obj == null)
        {
            return false;
        }
        // Requires the exact class, so color content with the same color never equals a clock.
        if(TicketHeaderContentAnalogClock.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderContentAnalogClock castedObj = (TicketHeaderContentAnalogClock) obj;
        // Null-safe: two null colors count as equal, a single null does not.
        if(this.color == null)
        {
            if(castedObj.color != null)
            {
                return false;
            }
        }
        else if(!this.color.equals(castedObj.color))
        {
            return false;
        }
        if(this.type == null)
        {
            if(castedObj.type != null)
            {
                return false;
            }
        }
        else if(!this.type.equals(castedObj.type))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Same fields and order as equals, so equal clocks hash alike; a null color adds 0, giving
        // 31 before the hash of type is folded in.
        result = 31 * result + (this.color == null ? 0 : this.color.hashCode());
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        // Adds the color to the base text, for example "type: analog_clock color: " followed by
        // the color string.
        return MessageBuilder.concat(super.toString(), " color: ").append(getColor()).toString();
    }
}
