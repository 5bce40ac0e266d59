/*
 * Grid span lookup that gives a different width to the first item of every group of spanCount
 * positions.
 */
package com.callavel.android.stories.card.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

public class StoryGalerySpanLookup extends GridLayoutManager.SpanSizeLookup {
    int spanCount;
    int otherSpan;
    int firstSpan;

    @Override
    public int getSpanSize(int position) {
        // With spanCount 3, positions 0, 3 and 6 get firstSpan. spanCount must be nonzero or the
        // modulo throws ArithmeticException.
        if (position % spanCount == 0) {
            return firstSpan;
        } else {
            return otherSpan;
        }
    }
}
