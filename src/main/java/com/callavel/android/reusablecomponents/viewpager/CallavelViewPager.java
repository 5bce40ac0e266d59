/*
 * A ViewPager whose touch swiping is turned on or off by a flag, which is off by default. A page
 * change made through the one-argument setCurrentItem jumps straight to the page without
 * animating.
 */
package com.callavel.android.reusablecomponents.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

public class CallavelViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setSwipeable(true) is called.
     */
    private boolean swipeable;

    protected CallavelViewPager() {
        super(null);
    }

    public CallavelViewPager(Context context) {
        super(context);
    }

    public CallavelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short-circuit, the base pager never sees events while swiping is off, so
        // it cannot start a drag.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches are consumed without effect while swiping is disabled
        return !swipeable || super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes the one-argument call to the two-argument form with smoothScroll false, so the
        // page switches instantly.
        super.setCurrentItem(item, false);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    /**
     * Passes startScroll straight to Scroller without changing it.
     */
    public class MyScroller extends Scroller {
        protected MyScroller() {
            super(null);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
