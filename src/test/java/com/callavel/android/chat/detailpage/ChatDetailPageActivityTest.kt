package com.callavel.android.chat.detailpage

import android.content.Intent
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

@RunWith(HostedRunner::class)
class ChatDetailPageActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    /** The destination's staff answer the guest at the backend stand-in. */
    private fun answer(guest: String, text: String) {
        val connection = URL("http://localhost:8080/be_ms_communication/v1/communication/$guest/msg/answer").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("{\"message\": \"$text\"}".toByteArray()) }
        assertTrue(connection.responseCode == 200)
    }

    @Test
    fun messageSentInTheThreadReachesTheBackendAndTheAnswerShowsAfterSync() {
        assertTrue(waitUntil { app.userService.userToken != null })
        app.userService.login("anna.berger@example.com", "Sommer2026")
        assertTrue(waitUntil { app.userService.isLoggedIn })
        val intent = Intent(app, ChatDetailPageActivity_::class.java)
            .putExtra("ChatDetailActivityExtra", ChatDetailActivityExtra("callavel", "Callavel", null))
        val activity = Robolectric.buildActivity(ChatDetailPageActivity_::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ChatDetailPageFragment") as ChatDetailPageFragment
        fun texts() = (0 until fragment.adapter.itemCount).mapNotNull {
            (fragment.recyclerView.layoutManager!!.findViewByPosition(it) as? ChatDetailMessageItem)?.messageTextView?.text?.toString()
        }
        assertTrue(waitUntil { "Yes, daily from 9:00 to 16:30." in texts() })

        fragment.editText.setText("Can we borrow sledges?")
        fragment.sendIcon.performClick()
        assertTrue(waitUntil { "Can we borrow sledges?" in texts() && fragment.editText.text.isEmpty() })

        answer(app.userService.userUuid, "Yes, at the reception.")
        fragment.chatService.syncMessages()
        assertTrue(waitUntil { texts().last() == "Yes, at the reception." })
    }
}
