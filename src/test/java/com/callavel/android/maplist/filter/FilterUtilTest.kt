/*
 * Checks the rules FilterUtil applies to a MapListQueryModel, first on models built by hand, then
 * on the query the map search builds from its intent. resetFilters and setDefaultLimit are run on
 * models whose filter order is known, so the results can be compared as ordered key and value
 * pairs. The last test opens the activity with a category, a subcategory and a start location and
 * checks the key order before and after a later search.
 */
package com.callavel.android.maplist.filter

import com.callavel.android.HostedRunner
import com.callavel.android.carouselfacets.FacetCountWsModel
import com.callavel.android.maplist.MapListWrapperFragment
import com.callavel.android.maplist.MapListWrapperFragment_
import com.callavel.android.maplist.MapListWrapper_
import com.callavel.android.maplist.category
import com.callavel.android.maplist.settleBackgroundWork
import com.callavel.android.maplist.signedIn
import com.callavel.android.stories.model.DynamicFilter
import com.callavel.android.stories.model.FilterKeyValue
import com.callavel.android.stories.model.MapListQueryModel
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The rules the filters and the search query are built by. */
@RunWith(HostedRunner::class)
class FilterUtilTest {

    @After
    fun settle() = settleBackgroundWork()

    /**
     * Ordered key to value pairs, so both order and content are compared.
     */
    private fun MapListQueryModel.pairs() = filter.map { it.key to it.value }

    /**
     * Keeps the pairs in the given order and adds one DynamicFilter, so a reset that clears
     * dynamicFilterList shows.
     */
    private fun model(vararg pairs: Pair<String, String>) = MapListQueryModel().apply {
        filter = ArrayList(pairs.map { FilterKeyValue(it.first, it.second) })
        dynamicFilterList = arrayListOf(DynamicFilter())
    }

    @Test
    fun resetDropsCategoryAndDetailFiltersAndRestoresTheLimit() {
        val query = model("lat" to "47.9", "rlim" to "0", "c" to "Natur", "af[]" to "sKey:city,sValues:Feldberg")
        FilterUtil.resetFilters(query)
        // Traced: "lat" stays, "rlim" "0" becomes defaultLimit in its place, "c" and "af[]" are
        // dropped.
        assertEquals(listOf("lat" to "47.9", "rlim" to FilterUtil.defaultLimit), query.pairs())
        assertTrue(query.dynamicFilterList.isEmpty())
    }

    @Test
    fun theDefaultLimitReplacesTheLimitOrIsAdded() {
        val limited = model("rlim" to "0").also { FilterUtil.setDefaultLimit(it) }
        // An existing "rlim" is replaced where it stands; without one, the limit is appended after
        // the other pairs.
        assertEquals(listOf("rlim" to FilterUtil.defaultLimit), limited.pairs())
        val unlimited = model("lat" to "1").also { FilterUtil.setDefaultLimit(it) }
        assertEquals(listOf("lat" to "1", "rlim" to FilterUtil.defaultLimit), unlimited.pairs())
    }

    @Test
    fun aSearchPutsThePlaceFirstAndKeepsCategoryAndDetailFiltersOfTheQuery() {
        signedIn()
        val intent = MapListWrapper_.createIntentBuilder(RuntimeEnvironment.getApplication())
            .withCategoryFilter(category("Familie & Kinder", "Familie & Kind"))
            .withSubCategoryFilter(FacetCountWsModel("Highlights", null))
            .withStartLocation(LatLng(47.9, 8.1)).get()
        val activity = Robolectric.buildActivity(MapListWrapper_::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(MapListWrapperFragment_::class.java.name) as MapListWrapperFragment
        // Place and limit keys come first, then the category, then the detail filter.
        assertEquals(listOf("lat", "long", "rad", "rlim", "c", "af[]"), fragment.queryModel.filter.map { it.key })
        // The category's searchValue, not its title, becomes the "c" value; the subcategory
        // becomes an "af[]" value.
        assertEquals(listOf("Familie & Kind", "sKey:category,sValues:Highlights"), fragment.queryModel.filter.drop(4).map { it.value })

        // A later search elsewhere (the camera moved) keeps the category and detail filters.
        fragment.search(48.0, 8.2, 30, null, null)
        // The place pairs take the new numbers as strings, for example 48.0 becomes "48.0", and
        // the limit is back at defaultLimit.
        assertEquals(listOf("lat" to "48.0", "long" to "8.2", "rad" to "30", "rlim" to FilterUtil.defaultLimit,
            "c" to "Familie & Kind", "af[]" to "sKey:category,sValues:Highlights"), fragment.queryModel.pairs())
    }
}
