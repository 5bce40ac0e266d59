/*
 * Draws horizontal divider bars between adjacent RecyclerView rows, chosen by the pair of view
 * types above and below. enableDivider registers a type pair with an optional condition.
 * getItemOffsets reserves dividerHeight pixels above a matching row, and onDraw paints a bar of
 * that height in the gap; both decide through shouldDrawDivider. Only rows currently attached to
 * the RecyclerView are compared, walking children in attach order.
 */
package com.callavel.android.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private int dividerColor;
    private Paint dividerPaint;
    /**
     * Keys are "above_below" type pairs; for example, types 2 and 5 give "2_5". A key present here
     * but absent from conditions means the divider is unconditional.
     */
    private Set<String> enabledKeys = new HashSet<>();
    private Map<String, DividerVisibleCondition> conditions = new HashMap<>();

    public DividerItemDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
    }

    /**
     * Enables the divider between a view of type typeAbove and the view of type typeBelow right
     * under it; a null condition shows it always.
     */
    public void enableDivider(int typeAbove, int typeBelow, DividerVisibleCondition condition) {
        String key = typeAbove + "_" + typeBelow;
        enabledKeys.add(key);
        if (condition != null) {
            conditions.put(key, condition);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);

        // Adapter position 0 never gets a gap, and a view without an adapter position (-1) is
        // skipped.
        if (pos < 1) {
            return;
        }

        int childCount = parent.getChildCount();

        // Starts at 1 because each child is compared with the one attached before it; if view is
        // the first child, no offset is set.
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            View prevChild = parent.getChildAt(i - 1);
            if (child != view) {
                continue;
            }

            if (!shouldDrawDivider(parent, child, prevChild)) {
                continue;
            }

            outRect.top = dividerHeight;
            break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final View prevChild = parent.getChildAt(i - 1);

            if (!shouldDrawDivider(parent, child, prevChild)) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar runs from dividerHeight above the child's top-margin edge down to that edge.
            // For example, top 200, margin 0 and height 2 give y 198 to 200, the gap reserved in
            // getItemOffsets.
            int top = child.getTop() - params.topMargin;
            int bottom = top - dividerHeight;

            // The paint is built once on the first draw, so the constructor's colour is fixed from
            // then on.
            if (dividerPaint == null) {
                dividerPaint = new Paint();
                dividerPaint.setStyle(Paint.Style.FILL);
                dividerPaint.setColor(dividerColor);
            }

            c.drawRect(child.getLeft(), bottom, child.getRight(), top,  dividerPaint);
        }
    }

    protected boolean shouldDrawDivider(RecyclerView parent, View child, View prevChild) {

        int childTypeId = parent.getChildViewHolder(prevChild).getItemViewType();
        int prevChildTypeId = parent.getChildViewHolder(child).getItemViewType();

        // The key is the upper row's type, then the lower row's, matching enableDivider's
        // typeAbove_typeBelow order.
        String key = childTypeId + "_" + prevChildTypeId;
        if (!enabledKeys.contains(key)) {
            return false;
        }

        DividerVisibleCondition condition = conditions.get(key);

        if (condition == null) {
            return true;
        }

        try {
            return condition.isVisible(parent, child, prevChild);
        } catch (Exception e) {
            return true;
        }
    }

    public interface DividerVisibleCondition {
        boolean isVisible(RecyclerView parent, View child, View prevChild);
    }
}
