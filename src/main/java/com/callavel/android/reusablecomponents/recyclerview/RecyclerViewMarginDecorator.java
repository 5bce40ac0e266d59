/*
 * Item decoration that spaces a row of items. Every item gets the top and bottom margins, but the
 * first adapter position gets no left margin and the last gets no right margin, so gaps appear
 * between items and not at the ends. Margins come from dimension resources, converted to pixels
 * once at construction.
 */
package com.callavel.android.reusablecomponents.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMarginDecorator extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * The horizontal resource sets both left and right, and the vertical one sets both top and
     * bottom.
     */
    public RecyclerViewMarginDecorator(Context context, @DimenRes int horizontalMarginRes, @DimenRes int verticalMarginRes) {
        this.bottom = context.getResources().getDimensionPixelSize(verticalMarginRes);
        this.top = context.getResources().getDimensionPixelSize(verticalMarginRes);
        this.right = context.getResources().getDimensionPixelSize(horizontalMarginRes);

        this.left = context.getResources().getDimensionPixelSize(horizontalMarginRes);
    }

    public RecyclerViewMarginDecorator(Context context, @DimenRes int leftMarginRes, @DimenRes int topMarginRes, @DimenRes int rightMarginRes, @DimenRes int bottomMarginRes) {
        this.bottom = context.getResources().getDimensionPixelSize(bottomMarginRes);
        this.top = context.getResources().getDimensionPixelSize(topMarginRes);
        this.right = context.getResources().getDimensionPixelSize(rightMarginRes);
        this.left = context.getResources().getDimensionPixelSize(leftMarginRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int right = 0;
        if(parent.getChildAdapterPosition(view) != 0){
            left = this.left;
        }
        // With five items, position 4 gets no right margin; a single item at position 0 gets
        // neither side margin.
        if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1){
            right = this.right;
        }
        outRect.set(left, top, right, bottom);
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }
}
