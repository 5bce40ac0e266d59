package com.callavel.android.reusablecomponents.layout;

import android.widget.RelativeLayout;

/**
 * The incoming height spec is ignored, so the height follows the parent's width constraint.
 */
public class SquareRelativeLayout extends RelativeLayout {

    // Uses the width spec for both dimensions to stay square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    protected SquareRelativeLayout() {
        super(null);
    }

}
