/*
 * Draws one string in the icon typeface from FontIconTypefaceHolder as a Drawable. inflate parses
 * a font-icon XML resource, and readAttributes loads the text, tint, size and mirroring flags.
 * update then sets the paint size, measures the glyph's text bounds, pads them to at least the
 * glyph size and hands them to super.setBounds. The tint ColorStateList is resolved against the
 * drawable state on each update and state change. draw shifts the text so the measured box starts
 * at the canvas origin, and flips it horizontally for right-to-left layouts.
 */
package com.callavel.android.reusablecomponents;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;

import com.callavel.android.R;
import com.shamanland.fonticon.FontIconTypefaceHolder;

import java.io.IOException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PhontIconDrawable extends Drawable {
    private String text;
    private TextPaint paint;
    /**
     * Text size in pixels, read from glyphSize with a default of 9. It is also the minimum width
     * and height of bounds.
     */
    private float size;
    /**
     * Padded glyph rectangle. It serves as the intrinsic size, is the rect passed to
     * super.setBounds, and its left and top offset the text in draw.
     */
    private Rect bounds;
    /**
     * Set only by readAttributes or setTintColor, and one of them must run before update,
     * isStateful or a state change reads it.
     */
    private ColorStateList tint;
    /**
     * boundsChanged is raised by onBoundsChange and cleared when update re-measures. autoMirrored
     * and mirrored decide right-to-left flipping in isLayoutRtl.
     */
    private boolean boundsChanged, autoMirrored, mirrored, tintLocked;

    public PhontIconDrawable() {
        text = "";
        paint = new TextPaint();
        paint.setTypeface(FontIconTypefaceHolder.getTypeface());
        paint.setAntiAlias(true);
        // With LEFT alignment, the x given to drawText is the left edge of the text.
        paint.setTextAlign(Paint.Align.LEFT);
        bounds = new Rect();
    }

    /**
     * Grows rect in place, centred, until each side reaches minSize, and an odd remainder goes to
     * the right or bottom. For example, width 7 with minSize 10 gives padding 1 on the left and 2
     * on the right. Sides already at or above minSize stay unchanged.
     */
    private static void expandRect(/*inout*/ Rect rect, int minSize) {
        int width = rect.width(), height = rect.height();

        if (minSize > width) {
            int padding = (minSize - width) / 2;
            rect.left -= padding;
            rect.right += minSize - width - padding;
        }

        if (minSize > height) {
            int padding = (minSize - height) / 2;
            rect.top -= padding;
            rect.bottom += minSize - height - padding;
        }
    }

    /**
     * Skips events until the first start tag, which must be font-icon, and builds a drawable from
     * that tag's attributes. Any other root tag, a document with no tag, or a parser or IO error
     * ends in InflateException.
     */
    public static PhontIconDrawable inflate(Context context, int id) {
        XmlResourceParser parser = context.getResources().getXml(id);

        if (parser == null) {
            throw new InflateException();
        }

        try {
            for (;;) {
                int eventType = parser.next();

                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new InflateException();
                }

                String name = parser.getName();

                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }

                if (!"font-icon".equals(name)) {
                    throw new InflateException(name);
                }

                PhontIconDrawable phontIconDrawable = new PhontIconDrawable();
                phontIconDrawable.readAttributes(context, Xml.asAttributeSet(parser));
                return phontIconDrawable;
            }
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        } catch (IOException e) {
            throw new InflateException(e);
        }
    }

    /**
     * Re-applies colour and size without forcing a re-measure or a redraw. A real change in colour
     * or size still leads to invalidation inside update.
     */
    private void refresh() {
        update(false, false);
    }

    /**
     * The bounds argument forces a re-measure and the update argument forces invalidation.
     * boundsChanged is cleared before super.setBounds, so it ends true only if that call changed
     * the rect and triggered onBoundsChange. A true flag then invalidates the drawable, just as a
     * colour change or update does.
     */
    private void update(boolean bounds, boolean update) {
        // apply color state
        boolean colorChanged = applyColorState(getState());

        // apply size
        boolean sizeChanged = false;
        // This is an exact float comparison. On the first call it compares the paint's default
        // text size with the requested size.
        if (Float.compare(paint.getTextSize(), size) != 0) {
            paint.setTextSize(size);
            sizeChanged = true;
        }

        if (sizeChanged || bounds) {
            boundsChanged = false;
            // Measures the glyph box relative to its baseline origin, so for glyphs that rise
            // above the baseline, top is negative.
            paint.getTextBounds(text, 0, text.length(), this.bounds);
            // The cast truncates, so a size of 24.7 pads the box to at least 24 by 24.
            expandRect(this.bounds, (int) size);
            super.setBounds(this.bounds);
        }

        if (colorChanged || update || boundsChanged) {
            super.invalidateSelf();
        }
    }

    /**
     * Resolves the tint for the given state, falling back to its default colour. It returns true
     * only when the paint colour actually changed, so callers redraw only then.
     */
    private boolean applyColorState(int[] state) {
        int oldColor = paint.getColor();
        int newColor = tint.getColorForState(state, tint.getDefaultColor());

        if (oldColor != newColor) {
            paint.setColor(newColor);
            return true;
        }

        return false;
    }

    /**
     * Missing attributes fall back to empty text, a transparent tint, size 9 and no mirroring.
     * When attributes are obtained, update(true, true) always re-measures and invalidates.
     */
    public void readAttributes(Context context, AttributeSet attrs) throws XmlPullParserException, IOException {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhontIconDrawable);

        if (ta == null) {
            return;
        }

        try {
            text = ta.getString(R.styleable.PhontIconDrawable_glyphText);

            if (text == null) {
                text = "";
            }

            tint = ta.getColorStateList(R.styleable.PhontIconDrawable_glyphTint);

            if (tint == null) {
                tint = ColorStateList.valueOf(Color.TRANSPARENT);
            }

            size = ta.getDimension(R.styleable.PhontIconDrawable_glyphSize, 9F);
            autoMirrored = ta.getBoolean(R.styleable.PhontIconDrawable_android_autoMirrored, false);
            mirrored = ta.getBoolean(R.styleable.PhontIconDrawable_mirrored, false);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the getters throws.
            ta.recycle();
        }

        update(true, true);
    }

    @Deprecated
    public boolean isMirrored() {
        return mirrored;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean isMirrored = isLayoutRtl();

        if (isMirrored) {
            canvas.save();
            // Translating by the box width and then scaling x by -1 maps a point at x to width
            // minus x, so the flipped glyph stays inside the same box.
            canvas.translate(bounds.right - bounds.left, 0);
            canvas.scale(-1, 1);
        }

        // Negating left and top moves the measured box to the canvas origin, which puts the
        // baseline at -top below the top edge.
        canvas.drawText(text, -bounds.left, -bounds.top, paint);

        if (isMirrored) {
            canvas.restore();
        }
    }

    /**
     * Below API 19 only the mirrored flag decides. From 19 on, autoMirrored must be set and the
     * layout direction, read by reflection, must be 1, which means right-to-left.
     */
    protected boolean isLayoutRtl() {
        if (Build.VERSION.SDK_INT < 19) {
            return isMirrored();
        } else {
            return isAutoMirrored() &&
                    (MethodGetLayoutDirection.resolveLayoutDirection(this) == 1);
        }
    }

    /**
     * Replaces the whole state list with one colour, so later state changes no longer alter it.
     * While tintLocked is set, the paint keeps its old colour until the next update.
     */
    public void setTintColor(int color) {
        tint = ColorStateList.valueOf(color);

        if (!tintLocked) {
            refresh();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public boolean isAutoMirrored() {
        return autoMirrored;
    }

    @Override
    public boolean isStateful() {
        return tint.isStateful();
    }

    /**
     * Only raises the flag; update reads it to decide whether to invalidate.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        boundsChanged = true;
    }

    /**
     * The result becomes the return value of setState, and it is true only when the paint colour
     * changed.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        return applyColorState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        super.invalidateSelf();
    }

    @Override
    public void setAutoMirrored(boolean flag) {
        autoMirrored = flag;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        super.invalidateSelf();
    }

    /**
     * Always reports translucent, because pixels outside the glyph shapes are left undrawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Looks up Drawable.getLayoutDirection once, in the static initializer, and calls it
     * reflectively. If the lookup or call fails, or the result is not an Integer, it reports 0,
     * which means left-to-right.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    static class MethodGetLayoutDirection {
        static Method method;

        static {
            try {
                method = Drawable.class.getDeclaredMethod("getLayoutDirection");
            } catch (Throwable ignore) {
                // nothing to do
            }
        }

        static int resolveLayoutDirection(Drawable drawable) {
            if (method != null) {
                try {
                    Object result = method.invoke(drawable);
                    if (result instanceof Integer) {
                        return (Integer) result;
                    }
                } catch (Throwable ignore) {
                    // nothing to do
                }
            }
            return 0;
        }
    }

    /**
     * Parcelable snapshot of text, tint, size, mirrored and tintLocked, with booleans written as 1
     * or 0. The constructor reads fields in exactly the order writeToParcel writes them, so both
     * must change together.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }
            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };

        String text;
        ColorStateList tint;
        float size;
        boolean mirrored, tintLocked;

        protected SavedState(Parcel parcel) {
            super(parcel);
            text = parcel.readString();
            tint = parcel.readParcelable(null/*classloader*/);
            size = parcel.readFloat();
            mirrored = (parcel.readInt() == 1);
            tintLocked = (parcel.readInt() == 1);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeString(text);
            parcel.writeParcelable(tint, flags);
            parcel.writeFloat(size);
            parcel.writeInt(mirrored ? 1 : 0);
            parcel.writeInt(tintLocked ? 1 : 0);
        }
    }
}
