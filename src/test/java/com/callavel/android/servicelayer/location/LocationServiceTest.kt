/*
 * Covers how the dashboard gets a location. Closing the permission explanation leads to a system
 * permission request. Once fine location is granted, a simulated device fix reaches subscribers as
 * a sticky LocationEvent on the default EventBus. Screens ask for a location by posting
 * NeedLocationEvent. The tests poll with waitUntil and assert its result, so a location that never
 * arrives fails the test instead of hanging it.
 */
package com.callavel.android.servicelayer.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.callavel.android.HostedRunner
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.reusablecomponents.permission.PermissionActivity_
import com.callavel.android.utils.PermissionUtil
import com.callavel.android.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class LocationServiceTest {
    @Test
    fun closingThePermissionExplanationAsksTheSystemForTheLocationPermission() {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // Starts the explanation through its intent builder. The intent lands in the dashboard's
        // started-activity queue and is read back to build the screen.
        PermissionActivity_.createIntentBuilder(dashboard).permissionItems(PermissionUtil.getPermissionItems(dashboard)).start()
        val explanation = Robolectric.buildActivity(PermissionActivity_::class.java, shadowOf(dashboard).nextStartedActivity).setup()
        // Destroying the explanation screen stands for the user closing it. The request is made on
        // the dashboard, which is why it is read from the dashboard's shadow.
        explanation.pause().stop().destroy()
        val asked = shadowOf(dashboard).lastRequestedPermission
        // Exactly one permission is asked for, and it is fine location.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
    }

    @Test
    fun theDevicesFixAnswersTheNeedForALocationOnceThePermissionIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // The screens ask again until the client has connected.
        assertEquals(true, waitUntil(5) { EventBus.getDefault().post(NeedLocationEvent()); shadowOf(dashboard).lastRequestedPermission != null })
        // Grants the permission in the shadow first and then replays the system's answer to the
        // dashboard, so a permission check and the callback agree.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        dashboard.onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The latitude is the value the wait below looks for in the sticky event.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.87; longitude = 8.0; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Sticky events are kept after posting, so getStickyEvent returns the latest LocationEvent
        // even if it was posted between polls.
        assertEquals(true, waitUntil(5) { EventBus.getDefault().getStickyEvent(LocationEvent::class.java)?.location?.latitude == 47.87 })
    }

    @Test
    fun aFixReachesTheScreensWhenThePermissionWasGrantedBeforeTheStart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(DashboardActivity_::class.java).setup()
        // once connected, the client posts what the device knows: no fix yet
        assertEquals(true, waitUntil(5) { EventBus.getDefault().getStickyEvent(LocationEvent::class.java) != null })
        // Asks once for a location after the client's first post. The simulated fix below must
        // then replace that earlier sticky event.
        EventBus.getDefault().post(NeedLocationEvent())
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.86; longitude = 8.03; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // The wait ends only when the sticky event carries this fix's latitude rather than the
        // first event posted without one.
        assertEquals(true, waitUntil(5) { EventBus.getDefault().getStickyEvent(LocationEvent::class.java)?.location?.latitude == 47.86 })
    }
}
