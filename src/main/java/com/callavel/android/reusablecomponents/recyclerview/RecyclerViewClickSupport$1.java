/*
 * Gesture listener that accepts only the single-tap-up event, so its GestureDetector reports taps
 * as handled.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RecyclerViewClickSupport$1 extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
