package com.callavel.android.reusablecomponents.layout;

import android.widget.RelativeLayout;

/**
 * The incoming width spec is ignored, so the width follows the parent's height constraint.
 */
public class SquareHeightRelativeLayout extends RelativeLayout {

    // Uses the height spec for both dimensions to stay square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

    protected SquareHeightRelativeLayout() {
        super(null);
    }

}
