/*
 * Draws the clock from the server calendar on every draw. A self-reposting Runnable invalidates
 * the view once a second between attach and detach, so the hands move. One Paint is shared by the
 * face and all hands, and its style and stroke width are set again before each part is drawn.
 */
package de.rendavia.mobileshop.ticketmanager.view.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;

import java.util.Calendar;

/**
 * An analog clock in one color showing the server time (see ServerTime) with hour, minute and
 * second hands. It moves every second while attached to a window.
 */
public class TickeosTicketClock extends View {

    private static final long TICK_MS = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The runnable reposts itself after each invalidate, so only removeCallbacks stops the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, TICK_MS);
        }
    };

    public TickeosTicketClock(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the runnable first keeps a repeated attach from starting a second chain of
        // ticks.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 90% of half the shorter side, which leaves room for the face's stroke. A
        // view that is not laid out yet has radius 0 and draws nothing.
        float radius = Math.min(cx, cy) * 0.9f;
        if (radius <= 0) {
            return;
        }
        Calendar now = ServerTime.getServerCalendar(getContext());
        // HOUR runs from 0 to 11, so 12 o'clock reads as 0. At 3:30:00 the hour hand points to (3
        // + 30/60) * 30 = 105 degrees and the minute hand to (30 + 0/60) * 6 = 180 degrees.
        int hours = now.get(Calendar.HOUR);
        int minutes = now.get(Calendar.MINUTE);
        int seconds = now.get(Calendar.SECOND);

        // face
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.06f);
        canvas.drawCircle(cx, cy, radius, paint);

        // hands, angles in degrees clockwise from 12 o'clock
        drawHand(canvas, cx, cy, (hours + minutes / 60f) * 30f, radius * 0.5f, radius * 0.08f);
        drawHand(canvas, cx, cy, (minutes + seconds / 60f) * 6f, radius * 0.75f, radius * 0.06f);
        drawHand(canvas, cx, cy, seconds * 6f, radius * 0.85f, radius * 0.025f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width) {
        double radians = Math.toRadians(degrees);
        paint.setStrokeWidth(width);
        // The canvas y axis grows downward, so the cosine is subtracted: 0 degrees points up to 12
        // and 90 degrees points to 3 o'clock.
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(radians) * length),
                cy - (float) (Math.cos(radians) * length), paint);
    }
}
