/*
 * Opens the category grid from the main screen's navigation drawer and checks where two of its
 * cells lead. After signing in, the test selects the drawer item and waits until more than four
 * cells are laid out. It checks that the first cell sits below the toolbar, then clicks cells by
 * their shown title and reads each started intent.
 */
package com.callavel.android.searchcategories

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.MainActivity_
import com.callavel.android.R
import com.callavel.android.belowToolbar
import com.callavel.android.categories.CategoryWsModel
import com.callavel.android.events.mainpage.EventsMainPageActivity_
import com.callavel.android.maplist.MapListWrapper_
import com.callavel.android.maplist.signedIn
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class SearchCategoriesFragmentTest {

    @Test
    fun theDrawerOpensTheCategoryGridWhoseCellsOpenTheMapSearchOrTheEvents() {
        signedIn()
        val activity = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        activity.navigationView.menu.performIdentifierAction(R.id.nav_search_categories, 0)
        // childCount counts only laid-out children, so the wait ends once at least five cells are
        // attached. The list may not exist yet, which is why a null falls back to 0.
        assertTrue(waitUntil { (activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 4 })
        // Captures the laid-out cells once, in child order. Cells that were never laid out are not
        // in this list, so cell() can find only those titles.
        val cells = activity.findViewById<RecyclerView>(R.id.recyclerView)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        assertTrue(belowToolbar(cells.first()))
        // first throws when no captured cell has the title, which fails the test. The click goes
        // to the ripple's first child, since the ripple passes its listener to that child.
        fun cell(title: String) = cells.first { it.findViewById<TextView>(R.id.title)!!.text == title }.findViewById<ViewGroup>(R.id.ripple)!!.getChildAt(0) // the ripple hands its click listener to its content

        cell("Sehenswürdigkeiten").performClick()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(MapListWrapper_::class.java.name, map.component!!.className)
        // The map search receives the clicked category as a parcelable CategoryWsModel whose
        // searchValue equals the cell's title.
        assertEquals("Sehenswürdigkeiten", map.getParcelableExtra<CategoryWsModel>("categoryFilter")!!.searchValue)

        cell("Veranstaltungen").performClick()
        assertEquals(EventsMainPageActivity_::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
