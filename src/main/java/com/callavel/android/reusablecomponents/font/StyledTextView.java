/*
 * A text view whose typeface comes from a layout attribute and is loaded through
 * TypeFaceProvider's cache, with an optional attribute that adds bottom padding on the first
 * padding call. applyFontAttributes runs from the constructor with the inflated attributes. It
 * runs again with null after setTextAppearance, so any appearance change ends with the Regular
 * face.
 */
package com.callavel.android.reusablecomponents.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.callavel.android.R;

public class StyledTextView extends TextView {
    /**
     * Set from the extraPadding attribute, then cleared by setPadding after its first use.
     */
    private boolean extraPadding;

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }


    private void applyFontAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray fontFamilyArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StyledTextView, 0, 0);
            Typeface typeFace = null;
            // Attribute value 0 selects Regular, 1 Light and 2 Semibold. A missing attribute reads
            // as 0, and any other value falls back to Regular.
            switch (fontFamilyArray.getInteger(R.styleable.StyledTextView_latoFont, 0)) {
                case 0:
                    typeFace = TypeFaceProvider.getTypeface(getContext(), "Lato-Regular");
                    break;
                case 1:
                    typeFace = TypeFaceProvider.getTypeface(getContext(), "Lato-Light");
                    break;
                case 2:
                    typeFace = TypeFaceProvider.getTypeface(getContext(), "Lato-Semibold");
                    setTypeface(typeFace);
                    break;
                default:
                    typeFace = TypeFaceProvider.getTypeface(getContext(), "Lato-Regular");
                    break;
            }
            setTypeface(typeFace);
            extraPadding = fontFamilyArray.getBoolean(R.styleable.StyledTextView_extraPadding, false);
            // Releases the typed array, so it must come after both reads from it.
            fontFamilyArray.recycle();
        } else {
            setTypeface(TypeFaceProvider.getTypeface(getContext(), "Lato-Regular"));
        }

    }

    // adds 3px of bottom padding once when the extra padding attribute is set
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (extraPadding) {
            super.setPadding(left, top, right, bottom + 3);
            extraPadding = false;
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTextAppearance(int resid) {
        super.setTextAppearance(resid);
        // Runs after the super call, so the appearance's own typeface is overwritten.
        applyFontAttributes(null);
    }

}
