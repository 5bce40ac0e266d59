/*
 * Pairs a position number with a text label in two public, mutable fields.
 */
package com.callavel.android.stories.toolbareffects;

public class TopCellPosition {
    public int position;
    public String label;

    public TopCellPosition(int position, String label) {
        this.position = position;
        this.label = label;
    }
}
