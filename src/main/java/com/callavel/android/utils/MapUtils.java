/*
 * Renders map marker bitmaps by drawing font glyphs from the shared ScaleGloballyUtil typeface
 * onto a transparent ARGB_8888 canvas. showMiniPin picks between a large pin, which also carries
 * the markerSuffix text, and a small circle. Each shape is drawn twice, a larger bright copy
 * behind a coloured one, so a bright rim shows around the coloured glyph. The typeface must be set
 * through ScaleGloballyUtil.setTypeface before markers are made, or the glyph strings render in
 * the default font.
 */
package com.callavel.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.callavel.android.R;

public class MapUtils {

    /**
     * Marker sizes in dp, converted to pixels on each call; they are public and mutable, so
     * changing them affects every later marker.
     */
    public static int smallWidth = 16;
    public static int smallHeight = 16;
    public static int largeWidth = 35;
    public static int largeHeight = 40;

    public static Bitmap createMarker(String markerSuffix, Context context, int color, boolean showMiniPin, boolean testEvent) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        int width, height;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Typeface typeface = ScaleGloballyUtil.getTypeface();

        Bitmap bmp;
        Canvas canvas;

        if (showMiniPin){
            width = largeWidth;
            height = largeHeight;

            // dp are converted to px with the display density; for example, density 2 turns 35x40
            // dp into 70x80 px.
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
            height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
            float scale = context.getResources().getDisplayMetrics().density;

            bmp = Bitmap.createBitmap(width, height, conf);

            canvas = new Canvas(bmp);

            TextPaint basePaint = new TextPaint();
            basePaint.setColor(ContextCompat.getColor(context, R.color.bright));
            basePaint.setStyle(Paint.Style.FILL);
            basePaint.setAntiAlias(true);
            basePaint.setTextSize((int) (1.2 * height));
            basePaint.setTypeface(typeface);
            basePaint.setTextAlign(Paint.Align.CENTER);

            canvas.drawColor(0);

            int xPos = (canvas.getWidth() / 2);
            // Centres the glyph vertically: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down by half the glyph's extent. For example, height
            // 80 with ascent -70 and descent 20 gives 40 + 25 = 65.
            int yPos = (int) ((canvas.getHeight() / 2) - ((basePaint.descent() + basePaint.ascent()) / 2));

            // A 2 dp lift applied to both glyph layers; the suffix text is lifted four times as
            // far.
            float secondaryShadowOffset = 2*scale;
            basePaint.setColor(ContextCompat.getColor(context, R.color.bright));
            canvas.drawText(context.getString(R.string.SGmapFullPin), xPos, (int) (yPos - secondaryShadowOffset), basePaint);

            basePaint.setColor(color);

            // The coloured layer is 1.1 x height against 1.2 x for the bright one, and its
            // baseline is recomputed for the smaller size.
            basePaint.setTextSize((int) (1.1*height));
            yPos = (int) ((int) ((canvas.getHeight() / 2) - ((basePaint.descent() + basePaint.ascent()) / 2)) - secondaryShadowOffset);
            canvas.drawText(context.getString(R.string.SGmapFullPin), xPos, yPos, basePaint);

            // Suffix text is 14 dp, converted with the same density factor.
            int textSize = (int) (14 * scale);
            basePaint.setColor(ContextCompat.getColor(context, R.color.bright));
            basePaint.setStyle(Paint.Style.FILL);
            basePaint.setAntiAlias(true);
            basePaint.setTextSize(textSize);
            basePaint.setTypeface(typeface);
            basePaint.setTextAlign(Paint.Align.CENTER);

            // Drawn last so it sits on top of both pin layers, raised 8 dp above centre.
            canvas.drawText(markerSuffix, xPos, (int) ((int) ((canvas.getHeight() / 2) - ((basePaint.descent() + basePaint.ascent()) / 2)) - secondaryShadowOffset * 4), basePaint);

            canvas.save();
        } else {
            width = smallWidth;
            height = smallHeight;

            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);
            height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
            float scale = context.getResources().getDisplayMetrics().density;

            bmp = Bitmap.createBitmap(width, height, conf);

            canvas = new Canvas(bmp);

            TextPaint basePaint = new TextPaint();
            basePaint.setColor(ContextCompat.getColor(context, R.color.bright));
            basePaint.setStyle(Paint.Style.FILL);
            basePaint.setAntiAlias(true);
            basePaint.setTextSize((int) (1.2 * height));
            basePaint.setTypeface(typeface);
            basePaint.setTextAlign(Paint.Align.CENTER);

            canvas.drawColor(0);

            int xPos = (canvas.getWidth() / 2);
            int yPos = (int) ((canvas.getHeight() / 2) - ((basePaint.descent() + basePaint.ascent()) / 2));

            float secondaryShadowOffset = 2*scale;
            basePaint.setColor(ContextCompat.getColor(context, R.color.bright));
            canvas.drawText(context.getString(R.string.SGcircle), xPos, (int) (yPos - secondaryShadowOffset), basePaint);

            // The small circle's inner layer uses the primary colour.
            basePaint.setColor(ContextCompat.getColor(context, R.color.primary));

            basePaint.setTextSize((int) (1.1*height));
            yPos = (int) ((int) ((canvas.getHeight() / 2) - ((basePaint.descent() + basePaint.ascent()) / 2)) - secondaryShadowOffset);
            canvas.drawText(context.getString(R.string.SGcircle), xPos, yPos, basePaint);

            canvas.save();
        }
        return bmp;
    }
}
