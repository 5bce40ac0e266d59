/*
 * Opens the topics screen of the signed-in user and checks its three switches against the
 * subscriptions the user service holds. The second switch carries the snow report title; clicking
 * it must change only that topic's subscription on the server, read back over HTTP after the
 * switch is enabled again.
 */
package com.callavel.android.relaxed

import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.waitUntil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.net.URL

@RunWith(HostedRunner::class)
class RelaxedActivityTest {

    /**
     * Reads each topic's "subscribed" flag in the order of the returned JSON array.
     */
    private fun subscribed(uid: String): List<Boolean> =
        JSONArray(URL("http://localhost:8080/be_ms_user/v02/user/$uid/topics").readText()).let { topics ->
            (0 until topics.length()).map { topics.getJSONObject(it).getBoolean("subscribed") }
        }

    @Test
    fun topicSwitchesShowAndChangeTheUsersSubscriptions() {
        waitUntil { CallavelApp.getInstance().userService.userId != null }
        val uid = CallavelApp.getInstance().userService.userId
        val activity = Robolectric.buildActivity(RelaxedActivity::class.java, RelaxedActivity.createIntent(CallavelApp.getInstance())).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.topicsRecycler)!!
        assertTrue(waitUntil { list.childCount == 3 })
        val snow = list.getChildAt(1).findViewById<Switch>(R.id.selectableItem)!!
        assertEquals("Schneebericht und Pistenöffnungen", snow.text.toString())
        assertEquals(listOf(true, false, false), subscribed(uid))

        snow.performClick()
        // Both conditions are polled together, so the wait ends only once the switch is enabled
        // and the server shows the change.
        assertTrue(waitUntil { snow.isEnabled && subscribed(uid) == listOf(true, true, false) })
    }
}
