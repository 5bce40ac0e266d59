/*
 * Adds animation parameters to an image content. equals, hashCode and toString each extend the
 * image's versions with the animation. Two animated images match only when key, type and animation
 * all match.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.Objects;

/**
 * An image moved by a linear or circular animation.
 */
public class TicketHeaderContentImageAnimated extends TicketHeaderContentImage
{

    private TicketHeaderAnimationParams animation;

    @Override
    public String getType()
    {
        return TYPE_ANIMATED_IMAGE;
    }

    public TicketHeaderAnimationParams getAnimationParams()
    {
        return animation;
    }

    public void setAnimationParams(TicketHeaderAnimationParams animation)
    {
        this.animation = animation;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The cast cannot fail once super.equals is true, because the image's equals requires the
        // same runtime class.
        return super.equals(obj) && Objects.equals(animation, ((TicketHeaderContentImageAnimated) obj).animation);
    }

    @Override
    public int hashCode()
    {
        // Multiplying by 31 mixes the image hash with the animation hash; a null animation adds 0.
        return 31 * super.hashCode() + Objects.hashCode(animation);
    }

    @Override
    public String toString()
    {
        return super.toString() + getAnimationParams();
    }
}
