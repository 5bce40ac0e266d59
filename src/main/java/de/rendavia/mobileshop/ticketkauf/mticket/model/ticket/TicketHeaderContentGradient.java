/*
 * Describes a gradient background as a list of colors plus a direction. The fields start as the
 * gradient type, an empty color list and vertical, so an object missing them still has usable
 * values. equals and hashCode cover exactly these three fields.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Gradient background from the given colors, running "horizontal" (left to right) or "vertical"
 * (top to bottom, the default).
 */
public class TicketHeaderContentGradient extends TicketHeaderContent
{

    /**
     * Held in a field, so equals and hashCode use whatever this field contains.
     */
    private String type = TYPE_GRADIENT;

    private List<String> colors = new ArrayList<>();

    private String direction = TicketHeaderAnimationParamsLinear.DIRECTION_VERTICAL;

    @Override
    public String getType()
    {
        return type;
    }

    public List<String> getColors()
    {
        return colors;
    }

    /**
     * Returns the direction field under the name orientation.
     */
    public String getOrientation()
    {
        return direction;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // Exact class comparison: no subclass instance is ever equal to a gradient.
        if(obj == null || TicketHeaderContentGradient.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderContentGradient castedObj = (TicketHeaderContentGradient) obj;
        return Objects.equals(type, castedObj.type) && Objects.equals(colors, castedObj.colors)
                && Objects.equals(direction, castedObj.direction);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(type, colors, direction);
    }

    @Override
    public String toString()
    {
        // Shows only the colors after the base text; the direction is left out.
        return MessageBuilder.concat(super.toString(), " colors: ").append(getColors()).toString();
    }
}
