/*
 * Abstract base for header animation settings: subclasses report a type and a speed. The shared
 * switched flag and toString give every kind a one-line description of type, switched and speed.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import de.rendavia.mticket.response.MessageBuilder;

public abstract class TicketHeaderAnimationParams
{

    public static final String ANIMATION = "animation";
    public static final String TYPE = "type";
    public static final String TYPE_LINEAR = "linear";
    public static final String TYPE_CIRCULAR = "circular";


    protected boolean switched = false;


    public abstract String getType();

    public abstract int getSpeed();


    public boolean isSwitched()
    {
        return switched;
    }

    @Override
    public String toString()
    {
        return MessageBuilder.concat(MessageBuilder.start(" ANIMATION: type: ").append(getType()).toString(), " switched: ").append(isSwitched()).append(" speed: ").append(getSpeed()).toString();
    }


}
