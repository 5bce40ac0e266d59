package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import de.rendavia.mobileshop.ticketkauf.mticket.common.DisplayUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;

/**
 * A row of dots in the content's color that keeps moving sideways while attached, sized for a
 * header of the given height in dp.
 */
public class SecurityDotsView extends View {

    private static final long STEP_MS = 50L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private float offset;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // one dot spacing per second
            offset = (offset + spacing * STEP_MS / 1000f) % spacing;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public SecurityDotsView(Context context, TicketHeaderContentSecurityDots securityDots, int headerHeight) {
        super(context);
        paint.setColor(DisplayUtils.parseColor(securityDots.getColor()));
        // a dot is a tenth of the header high, dots are three diameters apart
        radius = Math.max(1, DisplayUtils.dpToPx(headerHeight, context) / 20f);
        spacing = radius * 6;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(step);
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        for (float x = offset - spacing + radius; x < getWidth() + radius; x += spacing) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
