/*
 * Checks the chat database service directly, storing messages through it without the network.
 * message builds a model whose creation and change dates are minutes × 60000 ms after the epoch,
 * so the minutes given set the order. The first test checks how conversations are grouped by
 * partner, ordered and counted as unread; the second checks when a repeated store replaces a
 * message.
 */
package com.callavel.android.chat.services

import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.chat.models.ChatMessageWsModel
import com.callavel.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(HostedRunner::class)
class ChatDataBaseServiceTest {
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    private fun message(uuid: String, from: String?, to: String?, minutes: Long, dmo: Boolean = false) = ChatMessageWsModel().apply {
        messageUuid = uuid; message = "text $uuid"; senderUuid = from; recipientUuid = to; isDmoCommunication = dmo
        creationDate = Date(minutes * 60000); changeDate = creationDate
    }

    @Test
    fun conversationsAreFiledUnderThePartnerNewestFirstAndCountUnreadMessagesOfOthers() {
        // The user's UUID must be known before the messages are built, because it is their sender
        // or recipient.
        assertTrue(waitUntil { app.userService.userUuid != null })
        val me = app.userService.userUuid
        val service = ChatService_.getInstance(app)
        val db = service.chatDataBaseService
        db.storeMessage(message("a1", "host-a", me, 1))
        db.storeMessage(message("a2", me, "host-a", 2))
        db.storeMessage(message("d1", null, me, 3, dmo = true))
        db.storeMessage(message("b1", "host-b", me, 4))

        // One message per partner, newest first: b1 (minute 4), then d1 (minute 3, which has no
        // sender), then a2 (minute 2) rather than the older a1.
        assertEquals(listOf("b1", "d1", "a2"), service.messages.map { it.messageUuid })
        assertEquals(listOf("a1", "a2"), service.getMessagesForUser("host-a").map { it.messageUuid })
        // Three messages come from others (a1, d1 and b1); a2 is the user's own and is not
        // counted.
        assertEquals(3, db.countUnreadMessages())
        service.markAsRead("host-a")
        // Marking host-a as read removes a1 from the count, which leaves d1 and b1.
        assertEquals(2, db.countUnreadMessages())
    }

    @Test
    fun aRepeatedSyncUpdatesOnlyWithANewerChange() {
        assertTrue(waitUntil { app.userService.userUuid != null })
        val db = ChatService_.getInstance(app).chatDataBaseService
        db.storeMessage(message("x", "host-a", app.userService.userUuid, 5))
        db.storeMessage(message("x", "host-a", app.userService.userUuid, 4).apply { message = "older" })
        // The store with change date minute 4 is older than the one kept (minute 5), so the text
        // stays.
        assertEquals("text x", db.getMessagesForUser("host-a").single().message)
        // The creation date stays at minute 5, but the change date of minute 6 is newer, so this
        // store replaces the message.
        db.storeMessage(message("x", "host-a", app.userService.userUuid, 6).apply { creationDate = Date(5 * 60000); message = "edited" })
        assertEquals("edited", db.getMessagesForUser("host-a").single().message)
    }
}
