package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * An image that slides sideways as the device is tilted.
 */
public class TicketHeaderContentImageGyroscope extends TicketHeaderContentImage
{
    @Override
    public String getType()
    {
        return TYPE_GYROSCOPE_IMAGE;
    }
}
