/*
 * Starts at the dashboard, clicks the first tile of the header's nested list and follows the
 * started intent into VirtualStoryDetailsActivity_. It checks the assembled card list: a header
 * first, five link cards, then teaser and map cards. It also checks that the first link card opens
 * StoryDetailsActivity_ with that story's id, and that the map card opens the map search.
 */
package com.callavel.android.stories.containers.virtual

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.maplist.MapListWrapper_
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.start
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class VirtualStoryDetailsActivityTest {

    @After
    fun close() = closeScreens()

    @Test
    fun headerCategoryOpensTheVirtualTopStoryOfItsQuery() {
        val dashboard = start(DashboardActivity_::class.java).get()
        // Running the looper lets the header card's nested tiles get holders before position 0 is
        // read.
        ShadowLooper.idleMainLooper()
        // findViewById returns the first matching view in the hierarchy; the test relies on that
        // being the header card's tile list.
        val tile = dashboard.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView
        tile.findViewById<android.view.View>(R.id.clickableArea)!!.performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(VirtualStoryDetailsActivity_::class.java.name, intent.component!!.className)

        // The dashboard's intent is reused unchanged, so the query extras it carries reach the
        // virtual screen.
        val virtual = start(VirtualStoryDetailsActivity_::class.java, intent).get()
        val list = virtual.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter!!
        assertTrue(waitUntil { adapter.itemCount > 3 })
        val types = (0 until adapter.itemCount).map { CardTypeEnum.typeForValue(adapter.getItemViewType(it)) }
        assertEquals(CardTypeEnum.storyHeader, types[0])
        // The stand-in's stories that match the query (its Gastronomie stories and the hotel with its
        // restaurant), then the cards the query adds.
        assertEquals(5, types.count { it == CardTypeEnum.storyLink })
        assertTrue(types.containsAll(listOf(CardTypeEnum.dashTeaserSmall, CardTypeEnum.dashMap)))

        // indexOf gives the first link card; scrolling and running the looper give it a holder
        // before it is read and clicked.
        val link = types.indexOf(CardTypeEnum.storyLink)
        list.scrollToPosition(link)
        ShadowLooper.idleMainLooper()
        val card = list.findViewHolderForAdapterPosition(link)!!.itemView
        assertEquals("Gasthaus Rinken", card.findViewById<TextView>(R.id.link_card_text_view)!!.text.toString())
        card.findViewById<android.view.View>(R.id.ripple)!!.performClick()
        val details = shadowOf(virtual).nextStartedActivity
        assertEquals(StoryDetailsActivity_::class.java.name, details.component!!.className)
        // The link card passes its story's id as the storyId extra of the details screen.
        assertEquals("5f0c1a2b-0001-4c3d-8e9f-a1b2c3d4e501", details.getStringExtra("storyId"))

        // the map card's map opens the map search
        val map = types.indexOf(CardTypeEnum.dashMap)
        list.scrollToPosition(map)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(map)!!.itemView.findViewById<android.view.View>(R.id.map_card_click_view)!!.performClick()
        assertEquals(MapListWrapper_::class.java.name, shadowOf(virtual).nextStartedActivity.component!!.className)
    }
}
