/*
 * Checks that logging in imports the user's next stay and that the stay's story screen shows its
 * booking cards. The test waits for a user token, confirms there is no stay yet, logs in, and
 * polls the service until the stay appears. It then checks the stay's fields as UTC days. Finally
 * it opens the stay's story and walks the view tree to find the nights text and the wellness card,
 * which must open the wellness screen with the hotel's phone number.
 */
package com.callavel.android.servicelayer.accommodation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.stories.containers.AbstractStoryAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.stories.card.accommodation.wellness.WellnessActivity_
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.TimeZone

@RunWith(HostedRunner::class)
class AccommodationServiceTest {
    /**
     * Both are getters rather than stored values, so each use reads the current application and
     * its service instance.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp
    private val service get() = AccommodationService_.getInstance(app)

    /**
     * Flattens the view tree in pre-order: each view comes before its descendants, and siblings
     * keep their child order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theNextVisitIsImportedAtLoginAndItsCardsShowOnTheStoryScreen() {
        assertTrue(waitUntil { app.userService.userToken != null })
        assertNull(service.findCurrentAccommodation())
        app.userService.login("anna.berger@example.com", "Sommer2026")
        assertTrue(waitUntil { service.findCurrentAccommodation() != null })

        val stay = service.findCurrentAccommodation()!!
        // Formats in UTC so the expected day strings do not shift with the JVM's default time
        // zone.
        val day = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals("Hotel Feldberger Hof", stay.title)
        assertEquals("acc-hotel-feldberg", stay.uuid)
        assertEquals("2026-12-14", day.format(stay.arrival))
        assertEquals("2027-01-06", day.format(stay.departure))
        assertEquals(2, stay.adults)
        assertEquals(1, stay.childrenList.size)
        assertTrue(app.userService.hasAccommodation())

        val activity = Robolectric.buildActivity(StoryDetailsActivity_::class.java,
            StoryDetailsActivity_.intent(app).storyId(stay.storyId).get()).setup().get()
        fun shown(text: String) = views(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }
        // 23 is the number of nights between the arrival and departure days checked above. The
        // text is that count, a space, and the app's nights string.
        assertTrue(waitUntil { shown("23 " + app.getString(com.callavel.android.R.string.booking_nights)) != null })
        val cards = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is AbstractStoryAdapter }
        // Scrolling to the last card makes the RecyclerView bind it. The wellness label is only
        // searched for after this scroll.
        cards.scrollToPosition(cards.adapter!!.itemCount - 1)
        assertTrue(waitUntil { shown(app.getString(com.callavel.android.R.string.acc_wellness)) != null })
        val wellness = shown(app.getString(com.callavel.android.R.string.acc_wellness))!!
        // Climbs from the label through its parents to the first view with a click listener and
        // clicks it. first throws if no ancestor has one.
        generateSequence(wellness) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(WellnessActivity_::class.java.name, next.component!!.className)
        // The phone number reaches the wellness screen as the "phone" extra.
        assertEquals("+49 7655 12345", next.getStringExtra("phone"))
    }
}
