/*
 * Feeds a push message and a new token into the push service the way the platform would, and
 * follows their effects. The first test logs in and marks the app inactive. It then checks that
 * the chat store gains the message and that a single notification opens the chat detail page. The
 * second test hands the service a token and waits for the user-data response event. It then asks
 * the backend directly for the user's record to confirm the token was stored there.
 */
package com.callavel.android.servicelayer.pushnotifications

import android.app.NotificationManager
import android.content.Context
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.chat.detailpage.ChatDetailPageActivity_
import com.callavel.android.chat.services.ChatService_
import com.callavel.android.waitUntil
import com.callavel.android.servicelayer.user.PostUserDataToWsResponse
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class PushNotificationsListenerServiceTest {
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    @Test
    fun aMessageSyncsTheChatAndShowsANotificationThatOpensTheThreadWhileInTheBackground() {
        assertTrue(waitUntil { app.userService.userToken != null })
        app.userService.login("anna.berger@example.com", "Sommer2026")
        assertTrue(waitUntil { app.userService.isLoggedIn })
        // With active set to false, the message is expected to raise a notification. single()
        // below fails if none or more than one was posted.
        app.active = false
        val service = Robolectric.buildService(PushNotificationsListenerService_::class.java).create().get()
        // The data carries the text, the dmoCommunication flag, and the sender name, which the
        // test later expects as the notification title.
        service.onMessageReceived(RemoteMessage.Builder("callavel@fcm").addData("message", "Yes, daily from 9:00 to 16:30.")
            .addData("dmoCommunication", "true").addData("senderName", "Callavel").build())

        val chat = ChatService_.getInstance(app)
        // Polls the chat store for the message under the "callavel" sender, since storing it
        // happens off the test thread.
        assertTrue(waitUntil { chat.getMessagesForUser("callavel").any { it.message == "Yes, daily from 9:00 to 16:30." } })
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Callavel", shadowOf(notification).contentTitle)
        // The content intent is a PendingIntent. Its saved intent shows which screen a tap would
        // open.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ChatDetailPageActivity_::class.java.name, opens.component!!.className)
    }

    @Test
    fun aNewTokenIsSentWithTheUsersData() {
        assertTrue(waitUntil { app.userService.userToken != null })
        val answers = mutableListOf<PostUserDataToWsResponse>()
        // An anonymous subscriber collects every PostUserDataToWsResponse posted while it is
        // registered.
        val listener = object { @Subscribe fun on(e: PostUserDataToWsResponse) { answers += e } }
        EventBus.getDefault().register(listener)
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        Robolectric.buildService(PushNotificationsListenerService_::class.java).create().get().onNewToken(token)
        // The response event is the sign that sending the user data has finished.
        assertTrue(waitUntil { answers.isNotEmpty() })
        assertEquals(token, app.userService.user.deviceToken)
        // POSTs the user's uuid to the token endpoint and parses the JSON answer. This reads the
        // server's copy of the user rather than the app's.
        val stored = (URL("http://localhost:8080/be_ms_user/v02/user/generate_web_token").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write(JSONObject().put("uuid", app.userService.userUuid).toString().toByteArray()) }
            JSONObject(inputStream.reader().readText())
        }
        assertEquals(token, stored.getJSONObject("user").getString("deviceToken"))
    }
}
