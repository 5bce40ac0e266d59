/*
 * Extends the RecyclerView linear layout manager so that a vertical scroll request the list cannot
 * fully consume hides the soft keyboard of the owning activity. The scrolling itself is left to
 * the parent class.
 */
package com.callavel.android.reusablecomponents;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.utils.StdlibKt;

public class CallavelLinearLayoutManager extends LinearLayoutManager {
    private Activity activity;

    public CallavelLinearLayoutManager(Context context) {
        super(context);
        // The context must be an AppCompatActivity, or this cast throws ClassCastException during
        // construction.
        activity = (AppCompatActivity) context;
    }

    private void onExcessiveScroll() {
        StdlibKt.hideKeyboard(activity);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollRange = super.scrollVerticallyBy(dy, recycler, state);

        // super returns the distance actually scrolled, so the difference is what the list could
        // not absorb. For example, dy 100 with 60 scrolled gives 40, which is above 25 and hides
        // the keyboard. Upward requests have negative dy, so they never pass this check.
        int overScroll = dy - scrollRange;
        if(overScroll > 25) {
            onExcessiveScroll();
        }

        return scrollRange;
    }
}
