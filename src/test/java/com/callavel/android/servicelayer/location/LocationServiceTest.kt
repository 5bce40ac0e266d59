package com.callavel.android.servicelayer.location

import android.Manifest
import com.callavel.android.HostedRunner
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.reusablecomponents.permission.PermissionActivity_
import com.callavel.android.utils.PermissionUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class LocationServiceTest {
    @Test
    fun closingThePermissionExplanationAsksTheSystemForTheLocationPermission() {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        PermissionActivity_.createIntentBuilder(dashboard).permissionItems(PermissionUtil.getPermissionItems(dashboard)).start()
        val explanation = Robolectric.buildActivity(PermissionActivity_::class.java, shadowOf(dashboard).nextStartedActivity).setup()
        explanation.pause().stop().destroy()
        val asked = shadowOf(dashboard).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
    }
}
