/*
 * Header content holding one color string with type "color". It has the same fields as the
 * analog-clock content. Its equality and hashing read the type through getType() rather than the
 * field.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

public class TicketHeaderContentColor extends TicketHeaderContent
{

    private String type = TYPE_COLOR;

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
        // Requires the exact class, so an analog clock with the same color never matches.
        if(TicketHeaderContentColor.class != obj.getClass())
        {
            return false;
        }
        TicketHeaderContentColor castedObj = (TicketHeaderContentColor) obj;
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
        // Because getType() is used here, an override of it changes what is compared.
        if(this.getType() == null)
        {
            if(castedObj.getType() != null)
            {
                return false;
            }
        }
        else if(!this.getType().equals(castedObj.getType()))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + (this.color == null ? 0 : this.color.hashCode());
        // Uses getType() just as equals does, which keeps equal objects hashing alike.
        result = 31 * result + (this.getType() == null ? 0 : this.getType().hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        // Same layout as the analog clock's text, for example "type: color color: " followed by
        // the color string.
        return MessageBuilder.concat(super.toString(), " color: ").append(getColor()).toString();
    }
}
