/*
 * A text view that swaps its typeface for the one returned by ScaleGloballyUtil.getTypeface() once
 * it is constructed; the two-argument constructor delegates to the three-argument one, which
 * applies the typeface.
 */
package com.callavel.android.reusablecomponents.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.callavel.android.utils.ScaleGloballyUtil;

public class FontView extends TextView {

    public FontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyScaledTypeface() {
        // Skipped in the layout editor preview.
        if (this.isInEditMode()) {
            return;
        }

        setTypeface(ScaleGloballyUtil.getTypeface());

    }

    public FontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyScaledTypeface();
    }
}
