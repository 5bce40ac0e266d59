/*
 * Follows a hiking-map card from a story to the full-screen map, checks the markers drawn on it,
 * and taps a waypoint to reach that waypoint's story. The tap helper sends a down/up pair to the
 * MapView and drains the main looper, so the map has handled the gesture before the next step.
 * Marker positions are turned into screen pixels through the map's projection. They are read again
 * after the first tap because opening the info window can move the camera.
 */
package com.callavel.android.reusablecomponents.maps

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.cardView
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.openStory
import com.callavel.android.stories.start
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class FullScreenMapActivityTest {

    @After
    fun close() = closeScreens()

    /**
     * Both events share one down time, and the up comes 50 ms later. The x and y values are in the
     * view's own pixel coordinates.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun hikingMapOpensFullScreenWithTrackAndWaypointsAndAWaypointOpensItsStory() {
        val story = openStory("c7d675fc-a87b-42ed-b036-098b46a220d4")
        val card = cardView(story, CardTypeEnum.storyHikingMap)
        ShadowLooper.idleMainLooper()
        card.findViewById<View>(R.id.map_card_click_view)!!.performClick()
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(FullScreenMapActivity_::class.java.name, intent.component!!.className)

        val screen = start(FullScreenMapActivity_::class.java, intent).get()
        ShadowLooper.idleMainLooper()
        val mapView = screen.findViewById<MapView>(R.id.fullscreen_map_view)!!
        lateinit var map: GoogleMap
        // The callback only runs once the looper is drained, so map is set by the idle below.
        // Reading it before then would throw for an uninitialised lateinit.
        mapView.getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        // Markers are compared in the order the map returns them, and that order fixes index 1 as
        // the waypoint used below.
        assertEquals(listOf("Haus der Natur", "Feldbergturm"), map.markers.map { it.title })

        val waypoint = map.projection.toScreenLocation(map.markers[1].position)
        // The pin stands on its point: tap just above it.
        tap(mapView, waypoint.x.toFloat(), waypoint.y - 10f) // opens its info window
        val centred = map.projection.toScreenLocation(map.markers[1].position)
        tap(mapView, centred.x.toFloat(), centred.y - 10f) // taps the info window
        // The next started activity is read from the application's shadow, not from the map
        // screen's.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StoryDetailsActivity_::class.java.name, opened.component!!.className)
        // The opened story is identified by the storyId extra, which must be the waypoint's story.
        assertEquals("a37cf696-0860-48e7-9ad2-5bae79837f34", opened.getStringExtra("storyId"))
    }
}
