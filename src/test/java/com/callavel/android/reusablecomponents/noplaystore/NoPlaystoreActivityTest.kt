/*
 * Checks the start-up gate for a device without Google Play services. With only the Play Store
 * package installed, the dashboard must start the info screen and finish itself. The info screen
 * is then built from the very intent the dashboard started, and it must stay open.
 */
package com.callavel.android.reusablecomponents.noplaystore

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.callavel.android.HostedRunner
import com.callavel.android.dashboard.DashboardActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class NoPlaystoreActivityTest {
    @Test
    fun aDeviceWithoutPlayServicesGetsTheInfoScreenInsteadOfTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        // The Play Store is there, Google Play services are not.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending"; enabled = true }
        })
        // setup() drives create, start and resume, so the redirect has already happened when it
        // returns.
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(NoPlaystoreActivity_::class.java.name, next.component!!.className)
        assertTrue(dashboard.isFinishing)
        val info = Robolectric.buildActivity(NoPlaystoreActivity_::class.java, next).setup().get()
        // Unlike the dashboard, the info screen is not finishing after its own setup.
        assertTrue(!info.isFinishing)
    }
}
