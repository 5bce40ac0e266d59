/*
 * Checks how the user service reacts to refused logins, an unauthorized answer, and a database
 * schema upgrade. Events are posted straight to the default EventBus, and the service's token,
 * uuid and login state are read afterwards. Each test first waits until the service holds a token.
 */
package com.callavel.android.servicelayer.user

import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.login.busevents.LoginChangedEvent
import com.callavel.android.login.busevents.LoginFeedbackDialog
import com.callavel.android.rest.volley.events.UnauthorizedResponseEvent
import com.callavel.android.servicelayer.dao.DaoMaster
import com.callavel.android.servicelayer.dao.UserDao
import com.callavel.android.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(HostedRunner::class)
class UserServiceTest {
    private val app get() = RuntimeEnvironment.getApplication() as CallavelApp

    /**
     * Builds a refused login answer with source "login". A null code is used for the case where no
     * server answered.
     */
    private fun failure(code: String?) = WebTokenResponseModel().apply { source = "login"; returnCode = code }

    @Test
    fun aRefusedLoginKeepsTheTokenAndTellsWhetherAServerAnswered() {
        assertTrue(waitUntil { app.userService.userToken != null })
        val token = app.userService.userToken
        val posted = mutableListOf<Any>()
        val listener = object {
            @Subscribe fun feedback(e: LoginFeedbackDialog) { posted += e }
            @Subscribe fun changed(e: LoginChangedEvent) { posted += e }
        }
        EventBus.getDefault().register(listener)
        // The 401 answer is posted first and the answer with no code second. The feedback list
        // below follows that order.
        EventBus.getDefault().post(failure("401"))
        EventBus.getDefault().post(failure(null))
        // Subscribers in the default posting thread mode are called before post returns, so both
        // events are collected before the listener is removed.
        EventBus.getDefault().unregister(listener)

        // A refused login leaves the earlier token in place.
        assertEquals(token, app.userService.userToken)
        assertFalse(app.userService.isLoggedIn)
        // The cast throws if any LoginChangedEvent was posted, so it also checks that no login
        // change was signalled.
        val feedback = posted.map { it as LoginFeedbackDialog }
        assertEquals(listOf(false, false), feedback.map { it.isSuccess })
        // The 401 answer yields isFeedbackGiven false, and the answer without a code yields true.
        assertEquals(listOf(false, true), feedback.map { it.isFeedbackGiven })
    }

    @Test
    fun anUnauthorizedAnswerGetsTheUserANewToken() {
        assertTrue(waitUntil { app.userService.userToken != null })
        val token = app.userService.userToken
        val uuid = app.userService.userUuid
        EventBus.getDefault().post(UnauthorizedResponseEvent(null))
        // Polls until the token differs from the one held before the event.
        assertTrue(waitUntil { app.userService.userToken != token })
        assertNotEquals(token, app.userService.userToken)
        // The new token belongs to the same user, since the uuid is unchanged.
        assertEquals(uuid, app.userService.userUuid)
    }

    @Test
    fun anUpdateThatRaisesTheSchemaVersionKeepsTheStoredUser() {
        assertTrue(waitUntil { app.userService.userToken != null })
        val helper = app.dbManager.openHelper
        // what SQLiteOpenHelper calls when an installed update brings a higher version
        helper.onUpgrade(helper.writableDatabase, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1)
        // Counts the rows in the user table after the upgrade. Exactly one row means the stored
        // user survived it.
        helper.readableDatabase.rawQuery("SELECT COUNT(*) FROM " + UserDao.TABLENAME, null).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }
}
