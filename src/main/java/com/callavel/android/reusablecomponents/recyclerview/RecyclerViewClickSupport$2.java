/*
 * Passes each touch event to gestureDetector and, when it reports a tap, calls clickListener with
 * the stored recyclerView rather than a child. It always returns false, so the list and its
 * children still receive every event.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewClickSupport$2 implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    RecyclerView recyclerView;
    View.OnClickListener clickListener;

    @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if(gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(this.recyclerView);
        }
        return false;
    }

    @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) { }

    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
