/*
 * Drives the dashboard screen and checks three things: each card type's click opens the expected
 * screen, the swiper card's like and hate buttons add and remove a diary entry, and the weather
 * card fills its hourly list. JUnit builds a new instance for each test, so every test gets a
 * dashboard freshly started by the field initializers, and the @After hook closes it through
 * closeScreens. cardOf finds a card by its view type, scrolls to it and runs the main looper so
 * that its holder exists. open then clicks a child view of that card and reads the class name of
 * the next started activity from the shadow.
 */
package com.callavel.android.stories.card

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.events.mainpage.EventsMainPageActivity_
import com.callavel.android.maplist.MapListWrapper_
import com.callavel.android.relaxed.RelaxedActivity
import com.callavel.android.reusablecomponents.webview.CallavelWebViewActivity_
import com.callavel.android.servicelayer.diary.DiaryService_
import com.callavel.android.snowreport.SnowReportActivity_
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.stories.containers.virtual.VirtualStoryDetailsActivity_
import com.callavel.android.wallet.PurchasesOverviewActivity
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.start
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(HostedRunner::class)
class DashboardCardsTest {

    @After
    fun close() = closeScreens()

    /**
     * The dashboard starts while the test instance is constructed, before any test method runs;
     * start asserts that the user token arrived, so construction fails if it never does.
     */
    private val dashboard: Activity = start(DashboardActivity_::class.java).get()
    private val list = dashboard.findViewById<RecyclerView>(R.id.recycler_view)!!

    /** The dashboard card of [type], scrolled into view. */
    private fun cardOf(type: CardTypeEnum): View {
        // Running queued main-looper work first makes the adapter's item count and view types
        // current before they are searched.
        ShadowLooper.idleMainLooper()
        // first throws if no item has the view type, so a missing card fails the test here rather
        // than yielding some other view.
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type.value }
        list.scrollToPosition(position)
        // scrollToPosition only requests a layout; running the looper for 200 ms lets it happen,
        // so findViewHolderForAdapterPosition returns a holder instead of null.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks [id] in the card of [type] and answers the screen it opened. */
    private fun open(type: CardTypeEnum, id: Int): String {
        cardOf(type).findViewById<View>(id)!!.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so each call reads the
        // next start; a click that started nothing gives null and the !! fails.
        return shadowOf(dashboard).nextStartedActivity.component!!.className
    }

    @Test
    fun cardsOpenTheirScreens() {
        val header = cardOf(CardTypeEnum.dashHeader).findViewById<RecyclerView>(R.id.recyclerView)!!
        // The header card holds a nested list of tiles, and the tile at position 1 is expected to
        // open the map list; VirtualStoryDetailsActivityTest clicks position 0 and gets the
        // virtual story screen instead.
        header.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clickableArea)!!.performClick()
        assertEquals(MapListWrapper_::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        assertEquals(VirtualStoryDetailsActivity_::class.java.name, open(CardTypeEnum.dashPersonalContent, R.id.clickableArea))
        assertEquals(SnowReportActivity_::class.java.name, open(CardTypeEnum.dashSnowReport, R.id.clickableArea))
        assertEquals(EventsMainPageActivity_::class.java.name, open(CardTypeEnum.dashEvents, R.id.clickableArea))
        assertEquals(CallavelWebViewActivity_::class.java.name, open(CardTypeEnum.dashWebview, R.id.clickableArea))
        assertEquals(RelaxedActivity::class.java.name, open(CardTypeEnum.dashCommunicationConfig, R.id.clickableArea))
        assertEquals(PurchasesOverviewActivity::class.java.name, open(CardTypeEnum.dashPurchaseCard, R.id.clickableArea))
    }

    @Test
    fun swiperLikeSavesTheStoryHateRemovesItAndBookOpensIt() {
        // The diary service is read directly so the like and hate clicks are checked by the
        // entries they leave, not by the views.
        val diary = DiaryService_.getInstance(dashboard)
        val first = "9eb1d5c9-457a-48bf-8c6d-3b7805661409"
        // The book button is clicked before any swiping, so it acts on the swiper's current story,
        // the one whose id is first.
        assertEquals(StoryDetailsActivity_::class.java.name, open(CardTypeEnum.dashSwiper, R.id.swiper_item_book))
        val swiper = cardOf(CardTypeEnum.dashSwiper)
        swiper.findViewById<View>(R.id.swiper_item_right_layout)!!.performClick() // like, then on to the next story
        assertNotNull(diary.findByStoryId(first))
        // After the like the swiper shows the next story; one step right and two left bring it
        // back to first, so the hate click below applies to the same story that was liked.
        swiper.findViewById<View>(R.id.nav_right)!!.performClick()
        swiper.findViewById<View>(R.id.nav_left)!!.performClick()
        swiper.findViewById<View>(R.id.nav_left)!!.performClick()
        swiper.findViewById<View>(R.id.swiper_item_left_layout)!!.performClick() // hate
        assertNull(diary.findByStoryId(first))
        // The unbox helper button in the same card is expected to open the map list rather than a
        // story.
        assertEquals(MapListWrapper_::class.java.name, open(CardTypeEnum.dashSwiper, R.id.unbox_helper_button))
    }

    @Test
    fun weatherCardShowsTheHourlyForecast() {
        val weather = cardOf(CardTypeEnum.dashWeather)
        val hours = weather.findViewById<RecyclerView>(R.id.weather_location_and_hours_data)!!
        // The looper runs for one second inside each check so the forecast's queued work can land;
        // the check is polled through waitUntil, and its Boolean result is what the assertion
        // checks.
        assertTrue(waitUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); (hours.adapter?.itemCount ?: 0) > 3 })
    }
}
