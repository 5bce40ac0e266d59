/*
 * Opens a story's web-view card and checks that the card's page loads inside the app's own web
 * screen. The intent the story screen started is replayed to build that screen. The URL is then
 * read from the Robolectric WebView shadow after the looper has run.
 */
package com.callavel.android.reusablecomponents.webview

import android.webkit.WebView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.cardView
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.openStory
import com.callavel.android.stories.start
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class CallavelWebViewActivityTest {

    @After
    fun close() = closeScreens()

    @Test
    fun webViewCardOpensItsPageInTheAppsWebView() {
        val story = openStory("8df22457-07f5-4359-9762-bb2b64fcafe8")
        cardView(story, CardTypeEnum.storyWebview).findViewById<android.view.View>(R.id.clickableArea)!!.performClick()
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(CallavelWebViewActivity_::class.java.name, intent.component!!.className)

        val page = start(CallavelWebViewActivity_::class.java, intent).get()
        // Lets the screen's posted work run, so the page load has been requested before the shadow
        // is read.
        ShadowLooper.idleMainLooper()
        // Tries R.id.webView first and falls back to R.id.web_view. The web!! below fails the test
        // if neither id exists.
        val web = page.findViewById<WebView>(R.id.webView) ?: page.findViewById(R.id.web_view)
        assertEquals("https://naturschutzzentren.example/programm", shadowOf(web!!).lastLoadedUrl)
    }
}
