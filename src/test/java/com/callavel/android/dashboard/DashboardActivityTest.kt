/*
 * Starts the home screen under the hosted runner, lets the main looper run once, and then checks
 * that the screen stays open, that its card list and category row are filled, and that the search
 * item, the title below the toolbar and the drawer's version and imprint entries are all there.
 */
package com.callavel.android.dashboard

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.belowToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class DashboardActivityTest {

    @Test
    fun homeScreenShowsTheDashboardCardsAndTheDrawer() {
        val activity = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // Runs the tasks posted while the screen was set up, so the lists below are laid out
        // before they are read.
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        val cards = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(cards!!.adapter!!.itemCount > 1)
        val categories = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // findViewHolderForAdapterPosition returns null unless position 0 is laid out, so the !!
        // also checks that the first category row is shown.
        val first = categories!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Mittagessen", first.findViewById<TextView>(R.id.title)!!.text.toString())
        assertNotNull(activity.findViewById(R.id.searchMenuItem))
        // belowToolbar checks that the title is not hidden under the toolbar.
        assertTrue(belowToolbar(activity.findViewById(R.id.titleView)!!))
        assertEquals("Version 1.0", activity.findViewById<TextView>(R.id.nav_version_text)!!.text.toString())
        assertNotNull(activity.findViewById(R.id.nav_imprint_button))
    }
}
