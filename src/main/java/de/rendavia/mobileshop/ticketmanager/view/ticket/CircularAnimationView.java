/*
 * Spins the image one full turn about the center of its parent, in the direction chosen by the
 * circular parameters. Those parameters must be bound before the first start, because both the
 * duration and the animation read them.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsCircular;

/**
 * Provides a circular animation.
 */
public class CircularAnimationView extends AnimationView {

    public CircularAnimationView(final Context context) {
        super(context);
    }

    @Override
    protected long getAnimationDuration() {
        // Treats speed as degrees per second and returns milliseconds per turn; for example, speed
        // 90 gives 360 / 90 * 1000 = 4000 ms.
        return 360
                / ((TicketHeaderAnimationParamsCircular) super.getAnimationParams()).getSpeed()
                * 1000;
    }

    /**
     * Creates the rotation animation.
     */
    @Override
    public Animation createAnimation() {
        // change direction
        TicketHeaderAnimationParamsCircular params = ((TicketHeaderAnimationParamsCircular) super
                .getAnimationParams());
        Animation rotateAnimation;
        // Switched runs from 360 to 0 degrees, the reverse of the default turn.
        if (params.isSwitched()) {
            rotateAnimation = new RotateAnimation(360, 0,
                    Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.5f);
        }
        return rotateAnimation;
    }

    /**
     * Binds the circular animation parameters and drawable to the view.
     */
    public void bindCircularAnimation(final TicketHeaderAnimationParamsCircular animationParams,
                                      final Drawable animationDrawable) {
        super.setAnimationParams(animationParams);
        setAnimationDrawable(animationDrawable);
    }
}
