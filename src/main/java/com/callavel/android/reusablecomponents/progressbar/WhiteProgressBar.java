/*
 * Progress bar whose indeterminate drawable is tinted with the bright color resource through a
 * MULTIPLY color filter, applied once in the constructor used for XML inflation.
 */
package com.callavel.android.reusablecomponents.progressbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.callavel.android.R;

public class WhiteProgressBar extends ProgressBar {

    public WhiteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.bright), PorterDuff.Mode.MULTIPLY);
    }

}
