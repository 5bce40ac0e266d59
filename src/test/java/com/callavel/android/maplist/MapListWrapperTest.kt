package com.callavel.android.maplist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.belowToolbar
import com.callavel.android.categories.CategoryWsModel
import com.callavel.android.maplist.list.ListFragment
import com.callavel.android.rest.volley.VolleyClient
import com.callavel.android.rest.volley.VolleyClient_
import com.callavel.android.servicelayer.user.UserService_
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Touches the middle of [v] (down, up) through [target], which holds it. */
fun tap(target: View, v: View, x: Float = v.width / 2f, y: Float = v.height / 2f) {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val origin = IntArray(2).also { target.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
        val event = MotionEvent.obtain(time, time + 10, action, at[0] - origin[0] + x, at[1] - origin[1] + y, 0)
        target.dispatchTouchEvent(event)
        event.recycle()
    }
}

fun category(title: String, value: String = title) = CategoryWsModel().apply {
    setTitle(title); searchKey = "c"; searchValue = value; picto = "F028"
}

/** Waits until the app has its user and token from the backend stand-in (the searches need them). */
fun signedIn() = assertTrue(waitUntil { UserService_.getInstance_(RuntimeEnvironment.getApplication()).userToken != null })

fun openMapSearch(category: CategoryWsModel?): MapListWrapper_ {
    signedIn()
    val intent = MapListWrapper_.createIntentBuilder(RuntimeEnvironment.getApplication()).withFitMapToPins(true)
        .let { if (category != null) it.withCategoryFilter(category) else it }.get()
    return Robolectric.buildActivity(MapListWrapper_::class.java, intent).setup().get()
}

/**
 * Lets the map's background work (pins, the DB look-ups it makes) end before the next test resets
 * the sandbox under it.
 */
/** As waitUntil, with the clock going on (animations, delayed clicks, layout passes). */
fun waitWithTime(done: () -> Boolean): Boolean {
    repeat(100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

fun settleBackgroundWork() {
    waitUntil(3) { false }
}

fun MapListWrapper_.googleMap(): GoogleMap {
    var map: GoogleMap? = null
    findViewById<MapView>(R.id.map_fragment_map_view)!!.getMapAsync { map = it }
    waitUntil { map != null }
    return map!!
}

/** Drags [mapView] by [dy] pixels downwards, in ten moves. */
fun drag(mapView: View, dy: Float) {
    val time = SystemClock.uptimeMillis()
    val moves = listOf(MotionEvent.ACTION_DOWN to 0f) + (1..10).map { MotionEvent.ACTION_MOVE to it * dy / 10 } + listOf(MotionEvent.ACTION_UP to dy)
    moves.forEach { (action, y) -> mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, 100f + y, 0)) }
}

/** The app's requests from now on that are not yet answered: queued and not yet delivered on the main looper. */
fun requestsInFlight(): MutableSet<Request<*>> {
    val queue = VolleyClient::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }
        .get(VolleyClient_.getInstance(RuntimeEnvironment.getApplication())) as RequestQueue
    val inFlight = Collections.synchronizedSet(mutableSetOf<Request<*>>())
    queue.addRequestEventListener { request, event ->
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.add(request)
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.remove(request)
    }
    return inFlight
}

/**
 * The Highlights are drawn: Europa-Park, far from the others, is a pin of its own at any zoom that
 * shows them all. How many pins the others make varies: the clustering takes them in the order
 * that the app's fills add them, so the Feldberg group is a cluster of 10+ or single pins.
 */
fun europaParkPinShown(map: GoogleMap) = map.markers.any { it.title == "EUROPA-PARK - Freizeitpark und Erlebnis-Resort" }

fun View.titles(id: Int): List<String> {
    val list = this as RecyclerView
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
}

@RunWith(HostedRunner::class)
class MapListWrapperTest {

    @After
    fun settle() = settleBackgroundWork()

    @Test
    fun categoryShowsItsStoriesAsPinsAndCardsAPinSelectsItsCardWhichOpensTheStory() {
        val activity = openMapSearch(category("Highlights"))
        val map = activity.googleMap()
        assertTrue(waitUntil { europaParkPinShown(map) })
        assertFalse(map.markers.any { it.title == "Gasthaus Rinken" })
        assertEquals("Highlights", activity.supportActionBar!!.title)

        val strip = activity.findViewById<RecyclerView>(R.id.map_fragment_recycler_view)!!
        val pin = map.markers.first { it.title == "EUROPA-PARK - Freizeitpark und Erlebnis-Resort" }
        val point = map.projection.toScreenLocation(pin.position)
        val mapView = activity.findViewById<MapView>(R.id.map_fragment_map_view)!!
        tap(mapView, mapView, point.x.toFloat(), point.y - 10f)
        assertTrue(waitUntil { strip.titles(R.id.map_fragment_recycler_view_title).contains("EUROPA-PARK - Freizeitpark und Erlebnis-Resort") })
        val card = (0 until strip.childCount).map { strip.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.map_fragment_recycler_view_title)!!.text == "EUROPA-PARK - Freizeitpark und Erlebnis-Resort" }

        // Only the card of the selected pin opens its story at the first tap.
        tap(strip, card)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StoryDetailsActivity_::class.java.name, started.component!!.className)
        assertEquals("4452324d-8672-4e5d-bcf0-0ad8c53683eb", started.getStringExtra("storyId"))
    }

    @Test
    fun movingTheCameraSearchesThereAndTheBottomBarTogglesMapTypeAndListWhoseRowOpensTheStory() {
        val activity = openMapSearch(category("Highlights"))
        val map = activity.googleMap()
        assertTrue(waitUntil(30) { europaParkPinShown(map) })
        val fragment = activity.supportFragmentManager.findFragmentByTag(MapListWrapperFragment_::class.java.name) as MapListWrapperFragment
        val mapView = activity.findViewById<MapView>(R.id.map_fragment_map_view)!!
        val inFlight = requestsInFlight()
        val start = map.cameraPosition.target
        drag(mapView, 2000f)
        assertTrue(waitUntil(30) { fragment.queryModel.lat > start.latitude + 0.01 })
        // No stories up there: once the reply is in, the app zooms in on the searched place.
        assertTrue(waitUntil(30) { inFlight.isEmpty() })
        // and back, where the stories are, however far that is at the map's zoom now
        val projection = map.projection
        drag(mapView, (projection.toScreenLocation(map.cameraPosition.target).y - projection.toScreenLocation(start).y).toFloat())
        assertTrue(waitUntil(30) { Math.abs(fragment.queryModel.lat - start.latitude) < 0.01 })
        // The list shows the last reply taken in: that of the search back here.
        assertTrue(waitUntil(30) { inFlight.isEmpty() })

        activity.findViewById<View>(R.id.map_list_bottom_view_three)!!.performClick()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        activity.findViewById<View>(R.id.map_list_bottom_view_three)!!.performClick()
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)

        activity.findViewById<View>(R.id.map_list_bottom_view_two)!!.performClick()
        val list = (activity.supportFragmentManager.findFragmentByTag(MapListWrapperFragment_::class.java.name)!!
            .childFragmentManager.let { waitUntil { it.findFragmentByTag("ListFragment")?.view != null }; it.findFragmentByTag("ListFragment") } as ListFragment)
        assertTrue(waitWithTime { list.recyclerView.childCount > 0 })
        val row = list.recyclerView.getChildAt(0)
        assertNotNull(row.findViewById<TextView>(R.id.list_fragment_recycler_view_title)!!.text)
        assertTrue(belowToolbar(row))
        row.findViewById<View>(R.id.clickableArea)!!.performClick()
        assertEquals(StoryDetailsActivity_::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** In map mode the toolbar's search button draws its word, and the overflow's rows have titles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToolbarsSearchDrawsAWordAndTheOverflowRowsHaveTitles() {
        val menu = openMapSearch(category("Highlights")).toolbar.menu
        assertTrue(waitWithTime { menu.findItem(R.id.satellitMenuItem)?.icon != null })
        val icon = menu.findItem(R.id.searchMenuItem).icon!!
        val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
        icon.draw(Canvas(bitmap))
        assertTrue((0 until bitmap.width).any { x -> (0 until bitmap.height).any { y -> Color.alpha(bitmap.getPixel(x, y)) > 0 } })
        listOf(R.id.filterMenuItem, R.id.filterMenuItemEmpty, R.id.satellitMenuItem, R.id.terrainMenuItem)
            .forEach { assertTrue(menu.findItem(it).title!!.isNotEmpty()) }
    }

    @Test
    fun withoutACategoryAllPlacesAreSearched() {
        val activity = openMapSearch(null)
        val map = activity.googleMap()
        assertTrue(waitUntil { map.markers.isNotEmpty() })
        assertFalse(activity.isFinishing)
    }
}
