/*
 * Tests the weather details screen, opened from the dashboard's weather card or built directly,
 * with the device location set through deviceAt. Each test builds the dashboard and waits for a
 * user token before opening details. Assertions collect every shown TextView with a given id and
 * check place names, day rows, table columns and hour labels of the pager pages. A single page is
 * isolated by climbing from its location label to the child whose parent is the ViewPager.
 */
package com.callavel.android.weather.details

import android.content.Intent
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.belowToolbar
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.servicelayer.user.UserService_
import com.callavel.android.deviceAt
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(HostedRunner::class)
class WeatherDetailsActivityTest {

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * A Location with only latitude and longitude set, passed to the details screen as a
     * Parcelable extra.
     */
    private fun place(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng }

    /**
     * Views that are hidden, or sit under a hidden ancestor, are left out; the cast throws if a
     * matching view is not a TextView.
     */
    private fun shownTexts(v: View, id: Int) = views(v).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun tappingTheDashboardWeatherCardOpensTheForecastOfTheCurrentPlace() {
        // The location is set before the dashboard is built, so the dashboard's weather card can
        // resolve the current place.
        deviceAt(47.90, 8.15)
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        waitUntil { UserService_.getInstance_(dashboard).userToken != null }
        val cards = dashboard.findViewById<RecyclerView>(R.id.recycler_view)!!
        lateinit var card: View
        // Scans adapter positions for the weather card's view type, scrolls to it and reads its
        // bound holder; it repeats until a bound row exists and stores it in card.
        waitUntil {
            (0 until cards.adapter!!.itemCount).firstOrNull { cards.adapter!!.getItemViewType(it) == com.callavel.android.stories.card.CardTypeEnum.dashWeather.value }
                ?.let { cards.scrollToPosition(it); cards.findViewHolderForAdapterPosition(it) }?.itemView?.also { card = it } != null
        }
        // Waits until the location-and-hours label is no longer visible before tapping.
        waitUntil { card.findViewById<View>(R.id.weather_location_and_hours_label)!!.visibility != View.VISIBLE }
        card.findViewById<View>(R.id.clickableArea)!!.performClick()

        // The click only records the started intent; the details activity is then built from that
        // same intent.
        val intent: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(WeatherDetailsActivity_::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(WeatherDetailsActivity_::class.java, intent).setup().get()
        waitUntil { shownTexts(details.window.decorView, R.id.weather_details_location).any { it.startsWith("Titisee-Neustadt") } }
        // the page of the current place, the first of the pager
        val page = views(details.window.decorView).first { it.id == R.id.weather_details_location && (it as TextView).text.startsWith("Titisee-Neustadt") }
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is androidx.viewpager.widget.ViewPager } }
        // The current place's page must show exactly seven day rows.
        assertEquals(7, shownTexts(page, R.id.weather_on_day_day).size)
        // the place row below the toolbar; each day's five columns drawn within the page, a sunny picto in a colour that shows
        assertTrue(belowToolbar(page.findViewById(R.id.weather_details_location)!!))
        views(page).filterIsInstance<WeatherOnDayTableRow>().filter { it.isShown }.forEach { row ->
            assertTrue((0 until 5).all { row.getChildAt(it).width > 0 } && row.getChildAt(4).right <= row.width)
        }
        assertTrue(android.graphics.Color.alpha(com.callavel.android.weather.WeatherSpanUtils.getSunnyColor(details)) > 0)
        // Every shown percentage must be digits and a percent sign followed by a space and more
        // text.
        assertTrue(shownTexts(page, R.id.weather_on_day_percentage).all { it.matches(Regex("\\d+% .*")) })
        val hours = views(page.findViewById<View>(R.id.weather_details_next_hours)!!).filterIsInstance<TextView>().filter { it.isShown }
        val now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Converts the 24-hour clock to a 12-hour label. Hours 0 and 12 both give "12", 15 gives
        // "3", and hours below 12 take "am".
        val label = if (now % 12 == 0) "12" else (now % 12).toString()
        assertTrue(hours.first().text.toString().startsWith("$label ${if (now < 12) "am" else "pm"}"))
    }

    @Test
    fun aPlaceFoundOnlyOnTheDetailsScreenGetsTheFirstPage() {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        waitUntil { UserService_.getInstance_(dashboard).userToken != null }
        // Here the location is set only after the dashboard is up, so only the details screen can
        // find the current place.
        deviceAt(47.90, 8.15)
        // An empty Intent carries no place extra.
        val details = Robolectric.buildActivity(WeatherDetailsActivity_::class.java, Intent()).setup().get()
        val pager = details.findViewById<androidx.viewpager.widget.ViewPager>(R.id.weather_details_view_pager)!!
        // the first page (at the pager's left) is the current place's, the fixed place follows
        waitUntil { shownTexts(pager, R.id.weather_details_location).size == 2 }
        // Pages are sorted by left edge to get pager order; each page's single label is cut at its
        // first whitespace so only the place name is compared.
        assertEquals(listOf("Titisee-Neustadt", "Feldberg"), views(pager).filter { it.parent === pager }.sortedBy { it.left }
            .map { shownTexts(it, R.id.weather_details_location).single().takeWhile { c -> !c.isWhitespace() } })
    }

    @Test
    fun aSinglePlacePageAsksForItsForecast() {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        waitUntil { UserService_.getInstance_(dashboard).userToken != null }
        // One place passed as an extra; the first shown location label must then name that place.
        val intent = Intent().putExtra("extra_location", place(47.8622, 8.0361))
        val controller = Robolectric.buildActivity(WeatherDetailsActivity_::class.java, intent).setup()
        waitUntil { shownTexts(controller.get().window.decorView, R.id.weather_details_location).any { it.startsWith("Feldberg") } }
        assertTrue(shownTexts(controller.get().window.decorView, R.id.weather_details_location).first().startsWith("Feldberg"))

    }
}
