/*
 * Item decoration that puts a fixed gap below every item, read once in pixels from a dimension
 * resource. Only outRect.bottom is set, and the other sides are left untouched.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewVerticalMarginDecorator extends RecyclerView.ItemDecoration {

    private int bottomMargin;

    public RecyclerViewVerticalMarginDecorator(Context context, @DimenRes int bottomMarginRes) {
        this.bottomMargin = context.getResources().getDimensionPixelSize(bottomMarginRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = this.bottomMargin;
    }
}
