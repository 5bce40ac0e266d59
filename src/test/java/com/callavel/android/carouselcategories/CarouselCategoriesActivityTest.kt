package com.callavel.android.carouselcategories

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.belowToolbar
import com.callavel.android.carouselfacets.FacetCountWsModel
import com.callavel.android.categories.CategoryWsModel
import com.callavel.android.maplist.MapListWrapper_
import com.callavel.android.maplist.category
import com.callavel.android.maplist.signedIn
import com.callavel.android.maplist.waitWithTime
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class CarouselCategoriesActivityTest {

    @Test
    fun facetsOfTheCategoryArePagesWhoseButtonsOpenTheMapSearch() {
        signedIn()
        // Nothing in the app starts it: its intent carries the category as the extra the activity reads.
        val intent = Intent(RuntimeEnvironment.getApplication(), CarouselCategoriesActivity_::class.java)
            .putExtra("searchCategory", category("Familie & Kinder", "Familie & Kind"))
        val activity = Robolectric.buildActivity(CarouselCategoriesActivity_::class.java, intent).setup().get()
        val pager = activity.findViewById<RecyclerView>(R.id.recyclerViewPager)!!
        // The first page is the whole category, then one a facet, most stories first.
        assertTrue(waitWithTime { pager.childCount > 1 && (pager.adapter?.itemCount ?: 0) > 3 })
        // Child indices follow the layout, so child 0 is the first page only while the pager sits
        // at its start: the category's name followed by ": Show all".
        assertEquals("Familie & Kinder: Show all", pager.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Hochschwarzwald Card", pager.getChildAt(1).findViewById<TextView>(R.id.title)!!.text.toString())
        // belowToolbar compares window positions: the page's top must be at or below the toolbar's
        // bottom edge, so the toolbar does not cover the page.
        assertTrue(belowToolbar(pager.getChildAt(0)))

        (pager.getChildAt(1).findViewById<ViewGroup>(R.id.ripple)!!).getChildAt(0).performClick()
        // nextStartedActivity takes the recorded intent out of the queue, so the later call gets
        // the one from the show-all button and not this one again.
        val facet = shadowOf(activity).nextStartedActivity
        assertEquals(MapListWrapper_::class.java.name, facet.component!!.className)
        // The tapped facet travels whole as a parcelable extra, and its name must match the page's
        // title.
        assertEquals("Hochschwarzwald Card", facet.getParcelableExtra<FacetCountWsModel>("subCategoryFilter")!!.name)

        activity.findViewById<View>(R.id.categories_layout_display_all_ll)!!.performClick()
        val all = shadowOf(activity).nextStartedActivity
        // The show-all button passes the whole category, whose searchValue is the second argument
        // given to category().
        assertEquals("Familie & Kind", all.getParcelableExtra<CategoryWsModel>("categoryFilter")!!.searchValue)
    }

    @Test
    fun aSecondCategoryShowsNoFacetsOfTheFirst() {
        signedIn()
        // A local builder, so that both screens get the same extra name and differ only in the
        // category.
        fun intent(category: CategoryWsModel) = Intent(RuntimeEnvironment.getApplication(), CarouselCategoriesActivity_::class.java)
            .putExtra("searchCategory", category)
        val first = Robolectric.buildActivity(CarouselCategoriesActivity_::class.java, intent(category("Familie & Kinder", "Familie & Kind"))).setup().get()
        val firstPager = first.findViewById<RecyclerView>(R.id.recyclerViewPager)!!
        assertTrue(waitWithTime { (firstPager.adapter?.itemCount ?: 0) > 3 })

        // Started, before its own facets can arrive.
        val second = Robolectric.buildActivity(CarouselCategoriesActivity_::class.java, intent(category("Highlights"))).create().start()
        // single() fails if the activity holds no carousel fragment or more than one.
        val fragment = second.get().supportFragmentManager.fragments.filterIsInstance<CarouselCategoriesFragment>().single()
        // Null before resume means nothing from the first screen's loaded facets was carried into
        // this fragment.
        assertNull(fragment.viewModels)
        second.resume().visible()
        assertTrue(waitWithTime { fragment.viewModels != null })
        // The filled view models hold facets of the second category, checked by one facet name
        // from that category.
        assertTrue(fragment.viewModels.any { it.facet.name == "Sehenswürdigkeiten" })
    }
}
