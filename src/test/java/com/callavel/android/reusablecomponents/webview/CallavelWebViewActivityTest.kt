package com.callavel.android.reusablecomponents.webview

import android.webkit.WebView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.cardView
import com.callavel.android.stories.openStory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class CallavelWebViewActivityTest {

    @Test
    fun webViewCardOpensItsPageInTheAppsWebView() {
        val story = openStory("8df22457-07f5-4359-9762-bb2b64fcafe8")
        cardView(story, CardTypeEnum.storyWebview).findViewById<android.view.View>(R.id.clickableArea)!!.performClick()
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(CallavelWebViewActivity_::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(CallavelWebViewActivity_::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val web = page.findViewById<WebView>(R.id.webView) ?: page.findViewById(R.id.web_view)
        assertEquals("https://naturschutzzentren.example/programm", shadowOf(web!!).lastLoadedUrl)
    }
}
