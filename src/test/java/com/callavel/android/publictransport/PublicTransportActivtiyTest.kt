/*
 * Sets the device location, opens the dashboard so the user's token is fetched, then opens the
 * public transport screen. It checks that the first station shown is the expected nearby one,
 * drawn below the toolbar, and that the shown departures have titles and times in hours and
 * minutes.
 */
package com.callavel.android.publictransport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

@RunWith(HostedRunner::class)
class PublicTransportActivtiyTest {

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun showsTheDeparturesOfTheStationsNearThePlace() {
        // Set before either activity is built, so the location is in place when the screens ask
        // for it.
        deviceAt(47.90, 8.15)
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        waitUntil { UserService_.getInstance_(dashboard).userToken != null }
        val activity = Robolectric.buildActivity(PublicTransportActivtiy_::class.java).setup().get()
        // Views with this id that are shown, in depth-first order, so the first station is the
        // topmost one in the tree.
        val shownViews = { id: Int -> views(activity.window.decorView).filter { it.id == id && it.isShown } }
        val shown = { id: Int -> shownViews(id).map { (it as TextView).text.toString() } }
        waitUntil { shown(R.id.publictransport_station_title).isNotEmpty() }
        assertEquals("Titisee Bahnhof", shown(R.id.publictransport_station_title).first())
        assertTrue(belowToolbar(shownViews(R.id.publictransport_station_title).first()))
        assertTrue(shown(R.id.publictransport_departure_title).isNotEmpty())
        // Each time must be two digits, a colon and two digits: "09:05" passes, "9:05" does not.
        assertTrue(shown(R.id.publictransport_departure_time).all { it.matches(Regex("\\d\\d:\\d\\d")) })
    }
}
