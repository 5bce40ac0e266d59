/*
 * Scrolls the dashboard to its snow-report card, clicks it, and checks that the report screen
 * shows the area's snow heights and lift status. The card is found by its adapter view type. The
 * report's texts are gathered by walking the report's whole view tree.
 */
package com.callavel.android.snowreport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.servicelayer.user.UserService_
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class SnowReportActivityTest {

    /**
     * Flattens the view tree in pre-order, so every TextView on the screen is reached, however
     * deeply nested.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theDashboardSnowCardOpensTheAreasReport() {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // Only waits for a token. The result is not asserted, so a missing token shows up as a
        // later failure.
        waitUntil { UserService_.getInstance_(dashboard).userToken != null }
        val cards = dashboard.findViewById<RecyclerView>(R.id.recycler_view)!!
        lateinit var card: View
        // Each poll finds the first position with the snow-report view type, scrolls there, and
        // asks for its holder. The holder is null until the list has laid it out, so polling
        // repeats until card is set.
        waitUntil {
            (0 until cards.adapter!!.itemCount).firstOrNull { cards.adapter!!.getItemViewType(it) == CardTypeEnum.dashSnowReport.value }
                ?.let { cards.scrollToPosition(it); cards.findViewHolderForAdapterPosition(it) }?.itemView?.also { card = it } != null
        }
        card.findViewById<View>(R.id.clickableArea)!!.performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(SnowReportActivity_::class.java.name, intent.component!!.className)

        val report = Robolectric.buildActivity(SnowReportActivity_::class.java, intent).setup().get()
        // A lambda, so the texts are collected again on each call as the report fills in.
        val texts = { views(report.window.decorView).filterIsInstance<TextView>().map { it.text.toString() } }
        // The wait's result is not asserted. If the data never came, the containsAll check below
        // fails instead.
        waitUntil { texts().any { it.startsWith("Schneehöhe Berg") } }
        assertTrue(texts().containsAll(listOf("Schneehöhe Berg (1450 m)", "Schneehöhe Tal (945 m)", "Lifte geöffnet")))
    }
}
