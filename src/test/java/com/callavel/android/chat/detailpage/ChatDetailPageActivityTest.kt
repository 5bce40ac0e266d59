package com.callavel.android.chat.detailpage

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.chat.askquestion.AskQuestionActivity_
import com.callavel.android.chat.models.ChatSentMessage
import com.callavel.android.chat.models.ChatSyncWsResponse
import com.callavel.android.chat.models.SyncMessageFinished
import com.callavel.android.chat.services.ChatService_
import com.callavel.android.servicelayer.preferences.PreferencesService_
import com.callavel.android.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

@RunWith(HostedRunner::class)
class ChatDetailPageActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    /** The destination's staff answer the guest at the backend stand-in. */
    private fun answer(guest: String, text: String) {
        val connection = URL("http://localhost:8080/be_ms_communication/v1/communication/$guest/msg/answer").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("{\"message\": \"$text\"}".toByteArray()) }
        // Only status 200 counts as a stored answer; any other status fails the test here rather
        // than in a later wait.
        assertTrue(connection.responseCode == 200)
    }

    private fun loggedIn() {
        // The login is sent only after the app's user holds a token, then the test waits for
        // isLoggedIn before any screen is opened.
        assertTrue(waitUntil { app.userService.userToken != null })
        app.userService.login("anna.berger@example.com", "Sommer2026")
        assertTrue(waitUntil { app.userService.isLoggedIn })
    }

    /** The guest's thread with the destination. */
    private fun thread() = Robolectric.buildActivity(ChatDetailPageActivity_::class.java, Intent(app, ChatDetailPageActivity_::class.java)
        .putExtra("ChatDetailActivityExtra", ChatDetailActivityExtra("callavel", "Callavel", null))).setup()

    @Test
    fun messageSentInTheThreadReachesTheBackendAndTheAnswerShowsAfterSync() {
        loggedIn()
        val activity = thread().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ChatDetailPageFragment") as ChatDetailPageFragment
        // findViewByPosition gives null for rows that are not laid out, and mapNotNull drops them,
        // so texts holds only visible messages.
        fun texts() = (0 until fragment.adapter.itemCount).mapNotNull {
            (fragment.recyclerView.layoutManager!!.findViewByPosition(it) as? ChatDetailMessageItem)?.messageTextView?.text?.toString()
        }
        // This message is already in the thread when it opens, so finding it shows the thread's
        // history has loaded.
        assertTrue(waitUntil { "Yes, daily from 9:00 to 16:30." in texts() })

        fragment.editText.setText("Can we borrow sledges?")
        fragment.sendIcon.performClick()
        // Both conditions together show that the message was added to the thread and the input was
        // cleared after sending.
        assertTrue(waitUntil { "Can we borrow sledges?" in texts() && fragment.editText.text.isEmpty() })

        answer(app.userService.userUuid, "Yes, at the reception.")
        fragment.chatService.syncMessages()
        // last() must be the answer, so the synced message is placed after the guest's own
        // message.
        assertTrue(waitUntil { texts().last() == "Yes, at the reception." })
    }

    @Test
    fun messagesLoadedAfterTheThreadWasClosedLeaveItsGoneListAlone() {
        loggedIn()
        val screen = thread()
        val fragment = screen.get().supportFragmentManager.findFragmentByTag("ChatDetailPageFragment") as ChatDetailPageFragment
        // The load is started by hand while the screen is still up, and the screen is destroyed
        // right after.
        fragment.loadMessages()
        screen.pause().stop().destroy()
        // The load's list update comes after the view is gone.
        waitUntil(2) { false }
        // The adapter still holds the loaded messages after the screen is gone.
        assertTrue(fragment.adapter.itemCount > 0)
    }

    @Test
    fun aQuestionAnsweredWhileItsScreenWasStoppedClosesTheScreenOnReturn() {
        loggedIn()
        // The question goes to the recipient named by the settings_tenant string, about the story
        // given by name.
        val intent = AskQuestionActivity_.intent(app).externRecipientId(app.getString(R.string.settings_tenant)).storyName("Feldbergbahn").get()
        val screen = Robolectric.buildActivity(AskQuestionActivity_::class.java, intent).setup()
        screen.get().findViewById<EditText>(R.id.edit_text)!!.setText("Can we bring the dog?")
        screen.get().findViewById<View>(R.id.send_icon)!!.performClick()
        // The screen is stopped before the send has finished, so the reply arrives while the
        // screen is not showing.
        screen.pause().stop()
        // The sticky ChatSentMessage stays on the bus, so it can still be found after it was
        // posted.
        assertTrue(waitUntil { EventBus.getDefault().getStickyEvent(ChatSentMessage::class.java) != null })
        screen.start().resume()
        // On returning, the screen finishes itself because the question was answered while it was
        // stopped.
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun aFailedSyncKeepsTheDateOfTheLastGoodOne() {
        loggedIn()
        val preferences = PreferencesService_.getInstance_(app)
        // A fixed date in milliseconds, so the check below can tell it apart from any date a sync
        // would set.
        val lastGood = Date(1_765_000_000_000)
        preferences.messageSyncDate = lastGood
        // Creates the chat service before the post, so that it is there to receive the failed
        // response.
        ChatService_.getInstance(app)
        // What the sync request posts when it fails (no answer, or an error status other than 401 and 403).
        EventBus.getDefault().post(ChatSyncWsResponse().apply { isSuccess = false })
        // The sticky SyncMessageFinished marks the end of the handling, and only after it is the
        // stored date checked.
        assertTrue(waitUntil { EventBus.getDefault().getStickyEvent(SyncMessageFinished::class.java) != null })
        assertEquals(lastGood, preferences.messageSyncDate)
    }
}
