package com.callavel.android.reusablecomponents.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewVerticalMarginDecorator extends RecyclerView.ItemDecoration {

    private int bottomMargin;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set; the other sides keep whatever outRect already holds.
        outRect.bottom = this.bottomMargin;
    }
}
