package com.callavel.android.servicelayer.pushnotifications

import android.app.NotificationManager
import android.content.Context
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.chat.detailpage.ChatDetailPageActivity_
import com.callavel.android.chat.services.ChatService_
import com.callavel.android.waitUntil
import com.google.firebase.messaging.RemoteMessage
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
        app.active = false
        val service = Robolectric.buildService(PushNotificationsListenerService_::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("callavel@fcm").addData("message", "Yes, daily from 9:00 to 16:30.")
            .addData("dmoCommunication", "true").addData("senderName", "Callavel").build())

        val chat = ChatService_.getInstance(app)
        assertTrue(waitUntil { chat.getMessagesForUser("callavel").any { it.message == "Yes, daily from 9:00 to 16:30." } })
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Callavel", shadowOf(notification).contentTitle)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ChatDetailPageActivity_::class.java.name, opens.component!!.className)
    }
}
