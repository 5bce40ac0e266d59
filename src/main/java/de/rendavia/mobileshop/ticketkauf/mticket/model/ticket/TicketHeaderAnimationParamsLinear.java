/*
 * Linear header animation that adds a direction and a mode to type and speed. Defaults are mode
 * "repeat", type "linear", speed 100 and no direction. equals, hashCode and toString all cover
 * direction and mode, and the first two also cover speed and type.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

public class TicketHeaderAnimationParamsLinear extends TicketHeaderAnimationParams
{

    /**
     * Values expected for mode and direction; nothing in this class restricts the fields to them,
     * since they are plain strings.
     */
    public static final String MODE_REPEAT = "repeat";
    public static final String MODE_REPEAT_MIRRORED = "repeat_mirrored";
    public static final String MODE_REPEAT_REVERSED = "repeat_reversed";
    public static final String DIRECTION_HORIZONTAL = "horizontal";
    public static final String DIRECTION_VERTICAL = "vertical";

    /**
     * Has no setter, so it stays null unless deserialization fills it; equals counts two null
     * directions as equal.
     */
    private String direction;

    private String mode = MODE_REPEAT;

    private String type = TYPE_LINEAR;

    private int speed = 100;

    @Override
    public int getSpeed()
    {
        return speed;
    }

    @Override
    public String getType()
    {
        return type;
    }


    public String getDirection()
    {
        return direction;
    }

    public String getMode()
    {
        return mode;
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
        // Requires the exact class, so circular params never match. The inherited switched flag is
        // not compared.
        if(TicketHeaderAnimationParamsLinear.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderAnimationParamsLinear castedObj = (TicketHeaderAnimationParamsLinear) obj;
        // Fields are checked in the order direction, mode, speed, type, and the first difference
        // returns false.
        if(this.direction == null)
        {
            if(castedObj.direction != null)
            {
                return false;
            }
        }
        else if(!this.direction.equals(castedObj.direction))
        {
            return false;
        }
        if(this.mode == null)
        {
            if(castedObj.mode != null)
            {
                return false;
            }
        }
        else if(!this.mode.equals(castedObj.mode))
        {
            return false;
        }
        if(this.speed != castedObj.speed)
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
        // Same fields and order as equals. With direction null the first step gives 31*1+0 = 31,
        // and then mode, speed (100 by default) and type are folded in.
        result = 31 * result + (this.direction == null ? 0 : this.direction.hashCode());
        result = 31 * result + (this.mode == null ? 0 : this.mode.hashCode());
        result = 31 * result + this.speed;
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        // Extends the base description with direction and mode.
        return MessageBuilder.concat(super.toString(), " direction: ").append(getDirection()).append(" mode: ").append(getMode()).toString();
    }


}
