/*
 * Base view that inflates a layout holding one ImageView and loops an animation on it, leaving the
 * animation and its duration to subclasses. A subclass binds parameters and a drawable, which
 * hides the image. Once the view gets a positive size, it posts a start 200 ms later that shows
 * the image, builds the animation on first use, sets duration, infinite repeat and linear timing,
 * and runs it. The built animation is cached, so later size changes restart that same object.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParams;
import de.tickeos.mobileshop.ticketmanager.R;

/**
 * Provides an animation within the givem container (defined by implementor). The given
 * animarion (see createAnimation()) will be applied for the given duration (see
 * getAnimationDuration()) on the given image (see getAnimationImage() and
 * setAnimationDrawable()).
 */
public abstract class AnimationView extends LinearLayout {

    public static final String TAG = AnimationView.class.getSimpleName();

    private View animationRootView;
    private ImageView animationImage;
    private Animation currentAnimation;
    private Drawable currentDrawable;

    /**
     * Linear timing keeps the image at a constant speed over each cycle.
     */
    private final Interpolator interpolator = new LinearInterpolator();
    private TicketHeaderAnimationParams animationParams;

    public AnimationView(final Context context) {
        super(context);
        animationRootView = LayoutInflater.from(getContext()).inflate(R.layout.night_rider_layout, this);
        animationImage = animationRootView.findViewById(R.id.night_rider_img);
    }

    public Drawable getCurrentDrawable() {
        return currentDrawable;
    }

    public ImageView getAnimationImage() {
        return animationImage;
    }

    public TicketHeaderAnimationParams getAnimationParams() {
        return animationParams;
    }

    public void startAnimationView() {
        LogCat.v(TAG, "startAnimationView");
        animationImage.setVisibility(VISIBLE);
        // Clearing first makes each start begin the cycle from the beginning.
        animationImage.clearAnimation();
        LogCat.v(TAG, "getViewAnimation()");
        // Built only once, so a duration derived from the view size at that moment is kept after
        // later resizes unless setAnimation(null) clears the cache.
        if (currentAnimation == null) {
            currentAnimation = createAnimation();
            applyAnimationParams(currentAnimation);
        }
        animationImage.startAnimation(currentAnimation);
    }

    public abstract Animation createAnimation();

    public void setAnimationDrawable(final Drawable animationDrawable) {
        currentDrawable = animationDrawable;
        animationImage.setImageDrawable(animationDrawable);
        animationImage.setVisibility(INVISIBLE);
    }

    public View getRootView() {
        return super.getRootView();
    }

    protected abstract long getAnimationDuration();

    protected void applyAnimationParams(final Animation animation) {
        if (animation != null) {
            LogCat.v(TAG, "applyAnimationParams");
            animation.setDuration(getAnimationDuration());

            // Repeat mode stays the platform default here; subclasses may set it after calling
            // this.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(interpolator);
        }
    }

    protected void setAnimationParams(TicketHeaderAnimationParams animationParams) {
        this.animationParams = animationParams;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w > 0 && h > 0){
            // onSizeChanged runs on the UI thread, so this handler posts the start back onto it;
            // each positive size change posts another start.
            Handler myHandler = new Handler();
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogCat.v(TAG, "Handler startAnimationView postDelayed");
                    AnimationView.this.startAnimationView();
                }
            }, 200);
        }

    }

    /**
     * Replaces the cached animation used by startAnimationView rather than the view's own
     * animation field; null makes the next start build a new one.
     */
    public void setAnimation(Animation animation){
        currentAnimation = animation;
    }
}
