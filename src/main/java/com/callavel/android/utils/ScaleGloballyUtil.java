/*
 * Holds one process-wide Typeface and wraps text in spans that render with it. toSpannable and
 * toSpannableWithEntity parse text as HTML and span the whole result, so setTypeface must be
 * called first; a span made before that holds null.
 */
package com.callavel.android.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ScaleGloballyUtil {
    private static Typeface typeface;

    private ScaleGloballyUtil() {

    }

    public static void setTypeface(Typeface typeface) {
        ScaleGloballyUtil.typeface = typeface;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static Spanned fromHtml(String text) {
        // Picks the flagged fromHtml overload on API 24 and up, and the older one below that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(text);
    }

    /**
     * Convert string to Spannable and apply scale globally font (see typeface)
     */
    public static Spannable toSpannable(String text) {
        return toSpannableWithEntity(text, false);
    }

    /**
     * @param useFullText if true - text will be used completely without adding prefix
     */
    public static Spannable toSpannableWithEntity(String text, boolean useFullText) {
        String origText = text;
        if(!useFullText) {
            // Without useFullText the text is completed into a hex character entity; for example,
            // "41;" becomes "&#x41;", which parses to "A".
            origText = "&#x" + text;
        }
        SpannableString str = new SpannableString(fromHtml(origText));
        return applyTypeface(str, 0, str.length());
    }

    public static <T extends Spannable> T applyTypeface(T spannable, int start, int end) {
        // Flags are 0 and the span covers start to end. The family name only goes to the parent
        // class, since drawing uses the stored typeface.
        spannable.setSpan(new TypefaceSpanExt("sans-serif", typeface) , start, end, 0);
        return spannable;
    }

    private static class TypefaceSpanExt extends TypefaceSpan implements Parcelable {

        private final Typeface typeface;

        public TypefaceSpanExt(String family, Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        private static void applyTypefaceStyle(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            // Style bits the old paint had but tf lacks are faked; for example, an old BOLD_ITALIC
            // with a NORMAL tf yields fake bold plus a -0.25 skew.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypefaceStyle(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypefaceStyle(paint, typeface);
        }
    }
}
