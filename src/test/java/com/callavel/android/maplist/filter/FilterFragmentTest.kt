/*
 * Drives the category filter of the map search through its screens and checks what each choice
 * does to the fragment's query. openFilter is the shared path: it opens the search for a category,
 * waits for pins, presses the first bottom-bar button, scrolls the category list to the category's
 * row, taps it and waits for detail rows. Each test then picks a detail value and waits for the
 * matching "af[]" entry in queryModel.filter, and settleBackgroundWork runs after each.
 */
package com.callavel.android.maplist.filter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.below
import com.callavel.android.maplist.MapListWrapperFragment
import com.callavel.android.maplist.MapListWrapperFragment_
import com.callavel.android.maplist.MapListWrapper_
import com.callavel.android.maplist.category
import com.callavel.android.maplist.settleBackgroundWork
import com.callavel.android.maplist.googleMap
import com.callavel.android.maplist.openMapSearch
import com.callavel.android.maplist.tap
import com.callavel.android.maplist.waitWithTime
import com.callavel.android.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(HostedRunner::class)
class FilterFragmentTest {

    @After
    fun settle() = settleBackgroundWork()

    /**
     * Flattens the tree depth first, each parent before its children, so a lookup sees every view
     * the window holds, shown or not.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Gives the first TextView in that order with exactly this text that is also shown, or null,
     * so hidden copies of a label are skipped.
     */
    private fun MapListWrapper_.shown(text: String) = views(window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }

    /** Opens the map search of [title], then its filter, which opens the category's detail filters. */
    private fun openFilter(title: String, value: String = title): Pair<MapListWrapper_, MapListWrapperFragment> {
        val activity = openMapSearch(category(title, value))
        val map = activity.googleMap()
        assertTrue(waitUntil { map.markers.isNotEmpty() })
        activity.findViewById<View>(R.id.map_list_bottom_view_one)!!.performClick()
        assertTrue(waitWithTime { activity.findViewById<RecyclerView>(R.id.filter_fragment_recycler_view) != null })
        val categories = activity.findViewById<RecyclerView>(R.id.filter_fragment_recycler_view)!!
        // Only attached children are searched, so a row scrolled out of sight is not found until
        // the list reaches it.
        fun row() = (0 until categories.childCount).map { categories.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.filter_fragment_recycler_view_title)?.text == title }
        // Each poll that misses scrolls the list 100 px down and still returns false; the wait
        // ends once the row is attached.
        assertTrue(waitWithTime { row() != null || false.also { categories.scrollBy(0, 100) } })
        tap(categories, row()!!)
        // A list that is not there yet counts as 0 rows, since the elvis applies before the
        // comparison.
        assertTrue(waitWithTime { activity.findViewById<RecyclerView>(R.id.filter_detail_fragment_recycler_view)?.childCount ?: 0 > 0 })
        return activity to activity.supportFragmentManager.findFragmentByTag(MapListWrapperFragment_::class.java.name) as MapListWrapperFragment
    }

    @Test
    fun aChosenPlaceNarrowsTheCategorysPinsWhenApplied() {
        val (activity, fragment) = openFilter("Highlights")
        val map = activity.googleMap()
        val town = activity.shown("Feldberg") as RadioButton
        // the towns are drawn (not 0 px wide), below their row's title
        val title = activity.findViewById<View>(R.id.filter_fragment_radio_item_title)!!
        assertTrue(town.width > 0 && below(town, title))
        town.performClick()
        activity.findViewById<View>(R.id.filter_detail_fragment_button)!!.performClick()
        // A chosen town becomes one "af[]" entry naming key and value, here
        // "sKey:city,sValues:Feldberg".
        assertTrue(waitUntil { fragment.queryModel.filter.any { it.key == "af[]" && it.value == "sKey:city,sValues:Feldberg" } })
        assertTrue(waitUntil { map.markers.any { it.title == "Feldbergbahn" } && map.markers.none { it.title == "Titisee" } })
        assertFalse(map.markers.any { it.title == "Dom St. Blasius" })
    }

    @Test
    fun aSingleDropDownIsShownAsRowsAndATappedRowIsAppliedAtOnce() {
        val (activity, fragment) = openFilter("Aussichtspunkte")
        val rows = activity.findViewById<RecyclerView>(R.id.filter_detail_fragment_recycler_view)!!
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.filter_fragment_row_item_title)?.text == "Sehenswürdigkeiten" }
        // A real touch is sent and no apply button is pressed: the tap alone must add the filter.
        tap(rows, row)
        assertTrue(waitWithTime { fragment.queryModel.filter.any { it.key == "af[]" && it.value == "sKey:category,sValues:Sehenswürdigkeiten" } })
    }
}
