/*
 * Signs in, clears the search history, types a query into TypeAheadActivity_ and waits for a
 * matching title. It then taps that title and checks that StoryDetailsActivity_ starts with the
 * story's id and that the query lands in the history. Text that no story holds must empty the
 * list. A second search screen, opened with an empty field, must show the history header and the
 * query, and its close button must empty both the list and the history service.
 */
package com.callavel.android.typeahead

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.belowToolbar
import com.callavel.android.maplist.signedIn
import com.callavel.android.maplist.waitWithTime
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.typeahead.service.TypeAheadHistoryService_
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class TypeAheadActivityTest {

    /**
     * Only children that are laid out are returned, not every adapter item.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * Rows without a title view are skipped by mapNotNull rather than failing.
     */
    private fun RecyclerView.titles() = rows().mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }

    @Test
    fun partOfATitleFindsTheStoryWhichOpensAndTheQueryStaysInTheClearableHistory() {
        signedIn()
        val history = TypeAheadHistoryService_.getInstance(RuntimeEnvironment.getApplication())
        // Clearing first means the history checks below see only this test's query.
        history.clearHistory()
        val activity = Robolectric.buildActivity(TypeAheadActivity_::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.toolbarEditText)!!
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

        field.setText("schinken")
        // Results arrive after the text change, so the titles are polled.
        assertTrue(waitUntil { list.titles().contains("Schwarzwälder Schinkenmuseum") })
        assertTrue(belowToolbar(list.rows().first()))
        list.rows().first { it.findViewById<TextView>(R.id.title)?.text == "Schwarzwälder Schinkenmuseum" }
            .findViewById<ViewGroup>(R.id.ripple)!!.getChildAt(0).performClick() // the ripple hands its click listener on
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StoryDetailsActivity_::class.java.name, started.component!!.className)
        assertEquals("2a1a9b65-523c-4e53-a7a1-57c9279c1274", started.getStringExtra("storyId"))
        // The history is written after the click, so it is polled too; the exact list means only
        // this one query was saved.
        assertTrue(waitUntil { history.history.map { it.query } == listOf("schinken") })

        // Text that no story holds gives an empty list.
        field.setText("xyzzy")
        // With no matching story the adapter holds no items at all, not even a header.
        assertTrue(waitUntil { list.adapter!!.itemCount == 0 })

        // The search opened again with an empty field shows the history, whose header clears it.
        val again = Robolectric.buildActivity(TypeAheadActivity_::class.java).setup().get()
        val rows = again.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The expected order is the header row first, then the saved query.
        assertTrue(waitWithTime { rows.titles() == listOf(again.getString(R.string.search_history_header), "schinken") })
        // The close view in the first row, which is the header, clears the history.
        rows.rows()[0].findViewById<View>(R.id.close)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, rows.adapter!!.itemCount)
        // The service's history is checked as well, so the clearing happened in the store and not
        // only on the screen.
        assertTrue(history.history.isEmpty())
    }
}
