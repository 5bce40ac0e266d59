/*
 * Lays out RecyclerView items as a vertical stack of overlapping cards. onLayoutChildren places
 * every item at once, each 35% of its height below the previous one, and stores that top in the
 * view's tag. scrollVerticallyBy then shifts all cards by dy, clamping each between i*30 pixels
 * and its stored top. Scrolling casts the tag to Int, so layout must run first. Every item stays
 * attached, since none is recycled.
 */
package com.obrebex.stack_card_layout_manager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class StackCardLayoutManager : RecyclerView.LayoutManager() {

    /**
     * This is the upper limit on item count, and layout throws above it. Nothing shown changes it
     * from Int.MAX_VALUE.
     */
    private var maxItemCount = Int.MAX_VALUE

    private fun getChildViews(): List<View> {
        return mutableListOf<View>().also { views ->
            for (i in 0 until childCount) {
                views.add(getChildAt(i)!!)
            }
        }
    }

    /**
     * The tag key comes from an integer resource id, and the tag holds each card's initial top.
     */
    private enum class InitializedPosition(val key: Int) {
        TOP(R.integer.top)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount != 0) {
            for ((i, view) in getChildViews().withIndex()) {
                // Keep each card between its stacked offset and the top it was first laid out at
                (view.getTag(InitializedPosition.TOP.key) as Int).apply {
                    val lp = view.layoutParams as RecyclerView.LayoutParams
                    val left = lp.marginStart
                    // Example: card 2, height 200, laid out at 140, with dy 200 gives max(-60, 60)
                    // = 60, then min(60, 140) = 60.
                    var top = max(view.top - dy, i * 30)
                    top = min(top, this)
                    val right = view.measuredWidth + lp.marginEnd
                    val bottom = top + view.measuredHeight
                    layoutDecorated(view, left, top, right, bottom)
                }
            }
        }
        // The whole dy is reported as consumed even when clamping stopped the cards.
        return dy
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) return
        if (state.itemCount <= maxItemCount) {
            // Current views are scrapped so each pass rebuilds all items from position 0.
            detachAndScrapAttachedViews(recycler)
            (0 until state.itemCount).forEach {
                val view = recycler.getViewForPosition(it)
                measureChildWithMargins(view, 0, 0)
                addView(view)
                val lp = view.layoutParams as RecyclerView.LayoutParams
                val left = lp.marginStart
                // Each card overlaps the previous one, offset by 35% of its height
                val top = (it * view.measuredHeight * 0.35).toInt()
                val right = view.measuredWidth + lp.marginEnd
                val bottom = top + view.measuredHeight
                layoutDecorated(view, left, top, right, bottom)
                // This stores the starting top, e.g. 140 for item 2 of height 200, as the upper
                // bound used when scrolling.
                view.setTag(InitializedPosition.TOP.key, top)
            }
        } else {
            throw RuntimeException("Can not set more Item than maxItemCount")
        }
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    /**
     * This lets RecyclerView size itself from the laid-out children when its own size is
     * wrap_content.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }
}
