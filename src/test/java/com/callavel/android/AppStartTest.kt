package com.callavel.android

import com.callavel.android.warmup.Background1Bitmap
import com.callavel.android.warmup.BackgroundUnBluredImage1Bitmap
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(HostedRunner::class)
class AppStartTest {
    @Test
    fun appStartsWithAUser() {
        val app = RuntimeEnvironment.getApplication() as CallavelApp
        assertNotNull(app.userService.currentUser)
    }

    /** The warmup decodes (with real bitmaps: the art must be an image file) the seasonal background and posts it, then its blurred and tinted copy, which the screens wait for. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun warmupPostsTheBackgrounds() {
        RuntimeEnvironment.getApplication()
        assertTrue(waitUntil(30) { EventBus.getDefault().getStickyEvent(Background1Bitmap::class.java) != null })
        assertNotNull(EventBus.getDefault().getStickyEvent(BackgroundUnBluredImage1Bitmap::class.java).bitmap)
    }
}
