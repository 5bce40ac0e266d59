/*
 * Slides the image in a straight line across this view, horizontally or vertically, from just
 * before the leading edge to the far edge, at a speed given in dp per second. On first build it
 * rescales the drawable so its cross-axis side matches the view, keeping the aspect ratio, and
 * uses the scaled length to place the start. Repeat mode restarts each cycle, while any other mode
 * runs back and forth. In mirrored mode, each repeat swaps between the original drawable and a
 * flipped copy that is built once.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsLinear;

/**
 * Provides a night rider animation.
 */
public class LinearAnimationView extends AnimationView implements Animation.AnimationListener {

    private static final String logTag = LinearAnimationView.class.getSimpleName();

    private Drawable mirroredDrawable;
    private Drawable originalDrawable;
    private boolean showOriginal = true;

    public LinearAnimationView(Context context) {
        super(context);
    }

    /**
     * Length along the travel axis: width when horizontal, height otherwise.
     */
    private int getViewSize(final View view) {
        return (getLinearParams().getDirection().equals(TicketHeaderAnimationParamsLinear.DIRECTION_HORIZONTAL)) ? view.getWidth()
                : view.getHeight();
    }

    @Override
    protected long getAnimationDuration() {
        // Example: a view 600 px wide at speed 100 dp on a density of 2 gives 200 px/s, so 3 s or
        // 3000 ms. The time covers only the view length, while the travel set in createAnimation
        // also spans the image length.
        float distance = getViewSize(this);
        float speedPixelPerSecond = (float) DisplayUtils.dpToPx(getLinearParams().getSpeed(),
                getContext());
        LogCat.v(logTag, "getAnimationDuration() distance: " + distance + " Pixel"
                + "   => dip: ");
        float dif = distance / speedPixelPerSecond;
        // seconds to ms
        int duration = (int) (1000 * dif);
        LogCat.v(logTag, "getAnimationDuration() dif: " + dif);
        LogCat.v(logTag, "getAnimationDuration() calculated Duration: " + duration);
        return duration;
    }

    @Override
    public Animation createAnimation() {
        LogCat.v(logTag, "createAnimation()");
        // get drawable
        LogCat.v(logTag, "scaleDrawable()");
        // The drawable currently shown on the image, as last bound through setAnimationDrawable.
        final Drawable imgDrawable = getAnimationImage().getDrawable();
        if (imgDrawable != null) {
            // Aspect ratio from the intrinsic size, used to keep proportions when fitting the
            // cross axis.
            final float drawableRatio = (float) imgDrawable.getIntrinsicWidth()
                    / (float) imgDrawable.getIntrinsicHeight();
            int targetWidth;
            int targetHeight;
            // calculate parent size for current orientation and calculate the new size
            if (getLinearParams().getDirection().equals(TicketHeaderAnimationParamsLinear.DIRECTION_HORIZONTAL)) {
                targetHeight = this.getHeight();
                targetWidth = (int) (targetHeight * drawableRatio);
            } else {
                targetWidth = this.getWidth();
                targetHeight = (int) (targetWidth / drawableRatio);
            }
            // Both sides are zero before layout, and in that case the drawable is used unscaled.
            if (targetWidth > 0 && targetHeight > 0) {
                LogCat.v(logTag, "scaleDrawable() new Size: "
                        + targetWidth + " x " + targetHeight + " Pixel (WxH)");
                // scale bitmap
                final Bitmap bitmapOrg;
                if (imgDrawable instanceof BitmapDrawable) {
                    bitmapOrg = ((BitmapDrawable) imgDrawable).getBitmap();
                } else {
                    // Other drawables are drawn into a bitmap already at the target size, so the
                    // scaling below keeps that size.
                    bitmapOrg = Bitmap.createBitmap(targetWidth, targetHeight,
                            Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmapOrg);
                    imgDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    imgDrawable.draw(canvas);
                }
                final Bitmap scaledBitmap
                        = Bitmap.createScaledBitmap(bitmapOrg, targetWidth, targetHeight, true);
                // The scaled drawable becomes the current one, so the start offset below and any
                // later mirroring use its size.
                setAnimationDrawable(new BitmapDrawable(this.getResources(), scaledBitmap));
            }
        }
        final float viewSize = getViewSize(this);
        float animationWidth = 0;
        final Drawable currentImageDrawable = getAnimationImage().getDrawable();
        if (currentImageDrawable != null) {
            animationWidth = (getLinearParams().getDirection().equals(TicketHeaderAnimationParamsLinear.DIRECTION_HORIZONTAL))
                    ? currentImageDrawable.getIntrinsicWidth()
                    : currentImageDrawable.getIntrinsicHeight();
        }
        // Image length as a negative fraction of this view's length; for example, a 160 px image
        // in a 600 px view gives about -0.27, so the run starts one image length before the
        // leading edge and ends at fraction 1, the far edge.
        final float startXOffset = (-1) * (animationWidth / viewSize);
        TranslateAnimation translateAnimation;
        // change direction
        if (getLinearParams().getDirection().equals(TicketHeaderAnimationParamsLinear.DIRECTION_HORIZONTAL)) {
            // Switched reverses the horizontal run, from the far edge back to the start offset.
            if (getLinearParams().isSwitched()) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                        Animation.RELATIVE_TO_PARENT, startXOffset, Animation.RELATIVE_TO_PARENT,
                        0, Animation.RELATIVE_TO_PARENT, 0);
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        startXOffset, Animation.RELATIVE_TO_PARENT, 1,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            }
        } else {
            // vertical animation
            if (getLinearParams().isSwitched()) {
                // Vertical runs go top to bottom by default; switched runs go bottom to top.
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                        Animation.RELATIVE_TO_PARENT, startXOffset);
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, startXOffset,
                        Animation.RELATIVE_TO_PARENT, 1);
            }
        }
        return translateAnimation;
    }

    @Override
    protected void applyAnimationParams(Animation animation) {
        super.applyAnimationParams(animation);
        LogCat.v(logTag, "applyAnimationParams");
        // Restart jumps back to the start each cycle; reverse plays the run backwards on alternate
        // cycles, which mirrored mode relies on.
        if (getLinearParams().getMode().equals(TicketHeaderAnimationParamsLinear.MODE_REPEAT)) {
            animation.setRepeatMode(Animation.RESTART);
        } else {
            animation.setRepeatMode(Animation.REVERSE);
        }
        // Registers this view so onAnimationRepeat sees each cycle boundary.
        animation.setAnimationListener(this);
    }


    public TicketHeaderAnimationParamsLinear getLinearParams() {
        return (TicketHeaderAnimationParamsLinear) super.getAnimationParams();
    }

    /**
     * Bind linear animation parameter objects to view
     */
    public void bindLinearAnimation(final TicketHeaderAnimationParamsLinear linearParams,
                                    final Drawable linearDrawable) {
        super.setAnimationParams(linearParams);
        setAnimationDrawable(linearDrawable);
    }

    /**
     * Animation end listener
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        LogCat.v(logTag, " onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (getLinearParams().getMode().equals(TicketHeaderAnimationParamsLinear.MODE_REPEAT_MIRRORED)) {
            LogCat.v(logTag, " onAnimationRepeat mirroring now");
            // mirroring image and change animation direction
            if (originalDrawable == null && mirroredDrawable == null) {
                // mirror image
                originalDrawable = getCurrentDrawable();
                final Drawable imgDrawable = getCurrentDrawable();
                // convert to bitmap
                Bitmap bitmap;
                if (imgDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) imgDrawable).getBitmap();
                } else {
                    // Non-bitmap drawables are drawn at their intrinsic size before flipping.
                    bitmap = Bitmap.createBitmap(imgDrawable.getIntrinsicWidth(),
                            imgDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    imgDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    imgDrawable.draw(canvas);
                }
                // mirror bitmap
                final Matrix matrix = new Matrix();
                // Horizontal runs flip left to right; vertical runs flip top to bottom.
                if (getLinearParams().getDirection().equals(TicketHeaderAnimationParamsLinear.DIRECTION_HORIZONTAL)) {
                    matrix.preScale(-1.0f, 1.0f);
                } else {
                    matrix.preScale(1.0f, -1.0f);
                }
                final Bitmap flip = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);

                mirroredDrawable = new BitmapDrawable(this.getResources(), flip);
            }
            // showOriginal starts true, so the first repeat shows the mirrored copy, the second
            // the original, and so on.
            showOriginal = !showOriginal;
            if (showOriginal) {
                setAnimationDrawable(originalDrawable);
            } else {
                setAnimationDrawable(mirroredDrawable);
            }
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        LogCat.v(logTag, " onAnimationStart");
    }
}
