package com.callavel.android

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(HostedRunner::class)
class AppStartTest {
    @Test
    fun appStartsWithAUser() {
        val app = RuntimeEnvironment.getApplication() as CallavelApp
        assertNotNull(app.userService.currentUser)
    }
}
