/*
 * Opens the dashboard, waits for the user's token and opens the profile through the drawer's menu
 * action. While signed out the profile shows a row and a prompt; tapping that row must post
 * exactly one ShowLoginPageEvent on the default EventBus. After a login through userService, the
 * data row appears, and tapping it must show the account's name and email address.
 */
package com.callavel.android.profile

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.login.busevents.ShowLoginPageEvent
import com.callavel.android.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(HostedRunner::class)
class ProfileFragmentTest {
    /**
     * A getter, so each read casts the current application afresh.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** A finger's tap on the row: the profile list reacts to touches. */
    private fun tap(root: View, v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one time and hit the centre of v in window coordinates, given to
            // the root view.
            MotionEvent.obtain(time, time, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
    }

    @Test
    fun theDrawerOpensTheProfileWhichAsksForTheLoginThenShowsTheUsersData() {
        val activity = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        assertTrue(waitUntil { app.userService.userToken != null })
        val root = activity.window.decorView
        fun shown(text: String) = views(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }

        activity.navigationView.menu.performIdentifierAction(R.id.nav_profile, 0)
        assertTrue(waitUntil { shown(app.getString(R.string.profile_data_unbox)) != null })
        assertNotNull(shown(app.getString(R.string.profile_ask)))
        val asked = mutableListOf<ShowLoginPageEvent>()
        // Registered only around the tap, so only events posted during it are counted; EventBus's
        // default mode delivers on the posting thread before unregister.
        val listener = object { @Subscribe fun on(e: ShowLoginPageEvent) { asked += e } }
        EventBus.getDefault().register(listener)
        tap(root, shown(app.getString(R.string.profile_data_unbox))!!)
        EventBus.getDefault().unregister(listener)
        // Exactly one event: a second post per tap would fail here.
        assertEquals(1, asked.size)

        app.userService.login("anna.berger@example.com", "Sommer2026")
        assertTrue(waitUntil { shown(app.getString(R.string.profile_data)) != null })
        tap(root, shown(app.getString(R.string.profile_data))!!)
        // Both the surname and the email must be shown, proving the profile loaded the logged-in
        // user's data.
        assertTrue(waitUntil { shown("Berger") != null && shown("anna.berger@example.com") != null })
    }
}
