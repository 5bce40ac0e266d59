/*
 * Circular header animation with type "circular" and a default speed of 90; equality and hashing
 * cover speed and type.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

public class TicketHeaderAnimationParamsCircular extends TicketHeaderAnimationParams
{

    private String type = TYPE_CIRCULAR;
    private int speed = 90;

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
        // Requires the exact class, so linear params with the same speed never match. The
        // inherited switched flag is not part of the comparison.
        if(TicketHeaderAnimationParamsCircular.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderAnimationParamsCircular castedObj = (TicketHeaderAnimationParamsCircular) obj;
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
        // Same fields as equals, speed first: the default speed 90 gives 31*1+90 = 121 before the
        // hash of type is folded in.
        result = 31 * result + this.speed;
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }


}
