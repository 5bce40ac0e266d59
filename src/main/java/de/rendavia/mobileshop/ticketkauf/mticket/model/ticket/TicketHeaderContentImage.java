package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

import java.util.Objects;

/**
 * An image of the template design, named by its key in the design's images.
 */
public class TicketHeaderContentImage extends TicketHeaderContent
{

    private String key;

    @Override
    public String getType()
    {
        return TYPE_IMAGE;
    }

    public String getImageName()
    {
        return key;
    }

    /**
     * Compares the image name and the type. Only the exact class matches.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        TicketHeaderContentImage castedObj = (TicketHeaderContentImage) obj;
        return Objects.equals(key, castedObj.key) && Objects.equals(getType(), castedObj.getType());
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(key, getType());
    }

    @Override
    public String toString()
    {
        return MessageBuilder.concat(super.toString(), " key: ").append(getImageName()).toString();
    }
}
