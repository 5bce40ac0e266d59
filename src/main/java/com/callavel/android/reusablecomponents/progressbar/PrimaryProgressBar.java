/*
 * Progress bar whose indeterminate drawable is tinted with the primary color resource through a
 * MULTIPLY color filter, applied once in the constructor used for XML inflation.
 */
package com.callavel.android.reusablecomponents.progressbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.callavel.android.R;

public class PrimaryProgressBar extends ProgressBar {

    public PrimaryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
    }

}
