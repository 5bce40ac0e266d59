/*
 * Drawable that paints a string with a given Paint; alpha and color filter are forwarded to that
 * paint.
 */
package com.callavel.android.maplist.map;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    private String text = "";
    private Paint paint = new Paint();

    public TextDrawable() {
    }

    public TextDrawable(String text, Paint paint) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // The text's start and baseline sit at the canvas origin, so the caller translates the
        // canvas to place it.
        canvas.drawText(text, 0, 0, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because text leaves most of its area uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
