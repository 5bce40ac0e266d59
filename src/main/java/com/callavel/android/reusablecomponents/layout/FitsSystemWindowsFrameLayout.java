/*
 * Remembers the last system-window insets it was given and re-runs the inherited inset handling
 * with them each time a child is added.
 */
package com.callavel.android.reusablecomponents.layout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FitsSystemWindowsFrameLayout extends FrameLayout {

    private Rect windowInsets = new Rect();
    /**
     * Scratch copy handed to the inherited call, so windowInsets keeps the original values.
     */
    private Rect layoutInsets = new Rect();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Re-apply the last received insets so newly added children get them as well
        layoutInsets.set(windowInsets);
        super.fitSystemWindows(layoutInsets);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        windowInsets.set(insets);
        super.fitSystemWindows(insets);
        // Reports the insets as not consumed.
        return false;
    }

    protected FitsSystemWindowsFrameLayout() {
        super(null);
    }

}
