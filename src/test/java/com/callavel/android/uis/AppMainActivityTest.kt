/*
 * Drives the main activity's navigation drawer under Robolectric. Each test waits for the
 * application's user service to hold a user id, builds the activity through its full setup
 * lifecycle, then triggers drawer menu entries. It then checks which fragment the fragment manager
 * holds, by tag or by container id, and which menu item is checked.
 */
package com.callavel.android.uis

import android.content.Intent
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.deshboard.DashboardFragment
import com.callavel.android.wallet.PurchasesOverviewFragment
import com.callavel.android.waitUntil
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class AppMainActivityTest {

    @Test
    fun drawerShellShowsTheDashboardAndTheWalletEntry() {
        // Blocks until startup has assigned a user id, so the activity is built for a signed-in
        // user.
        waitUntil { CallavelApp.getInstance().userService.userId != null }
        val activity = Robolectric.buildActivity(AppMainActivity::class.java,
            Intent(CallavelApp.getInstance(), AppMainActivity::class.java)).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dashboard") is DashboardFragment)

        activity.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.wallet, 0)
        // performIdentifierAction only posts the fragment change; idling the main looper runs it
        // so the lookups below see the new fragment.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("purchases") is PurchasesOverviewFragment)
        assertTrue(activity.findViewById<NavigationView>(R.id.navigationView)!!.menu.findItem(R.id.wallet).isChecked)
    }

    @Test
    fun theDrawersDashboardEntryBringsTheDashboardBackFromTheWallet() {
        waitUntil { CallavelApp.getInstance().userService.userId != null }
        val activity = Robolectric.buildActivity(AppMainActivity::class.java,
            Intent(CallavelApp.getInstance(), AppMainActivity::class.java)).setup().get()
        val menu = activity.findViewById<NavigationView>(R.id.navigationView)!!.menu
        menu.performIdentifierAction(R.id.wallet, 0)
        ShadowLooper.idleMainLooper()
        menu.performIdentifierAction(R.id.dashboard, 0)
        ShadowLooper.idleMainLooper()
        // Looked up by container id rather than tag, so this checks what occupies the main
        // container after switching back, whatever tag it was added under.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainFragment) is DashboardFragment)
        assertTrue(menu.findItem(R.id.dashboard).isChecked)
    }
}
