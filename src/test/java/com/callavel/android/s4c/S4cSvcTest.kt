/*
 * Checks that story purchases end up in the local user_purchases table and that the S4c purchase
 * worker sends them and marks each sent row. Each test first waits for the stored user's fresh
 * token. It then either books through the shopping web view or inserts rows directly, runs the
 * worker by hand on its own thread, and reads back the synced flag per story. A flag of 0 marks a
 * recorded but unsent purchase, and 1 marks a sent one.
 */
package com.callavel.android.s4c

import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.webkit.WebView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.shopping.WebViewShoppingActivity_
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(HostedRunner::class)
class S4cSvcTest {
    private lateinit var db: SQLiteOpenHelper

    @Before
    fun waitForUser() {
        // The stored user of an earlier test gets a new token at start: requests wait for it.
        val token = CallavelApp.getInstance().userService.userToken
        // Waits for a token that is both present and different from the one seen at start. A
        // non-null check alone would pass at once with the earlier test's token.
        waitUntil { CallavelApp.getInstance().userService.userToken.let { it != null && it != token } }
        db = CallavelApp.getInstance().getKodeinInstance(SQLiteOpenHelper::class.java)
    }

    /** story id to synced flag of every recorded purchase */
    private fun purchases(): Map<String, Int> = db.readableDatabase
        .rawQuery("select story_id, synced from user_purchases", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getInt(1) else null }.toMap()
        }

    /**
     * Writes a purchase for the current user with a fixed name and date and no synced value,
     * leaving it for the worker to pick up.
     */
    private fun insert(storyId: String) = db.writableDatabase.insert("user_purchases", null, ContentValues().apply {
        put("user_id", CallavelApp.getInstance().userService.userId)
        put("story_id", storyId)
        put("story_name", "Test")
        put("purchase_date", "2026-12-16")
    })

    /**
     * One run of the purchase sync (WorkManager's worker). Under Robolectric WorkManager schedules
     * no work (the JobScheduler shadow runs no jobs), so the test runs the worker itself.
     */
    private fun runSync() {
        // The one executor serves as both the worker's background executor and its task executor,
        // so doWork runs off the test thread while the test polls.
        val executor = Executors.newSingleThreadExecutor()
        // Both updaters throw if called, so any progress or foreground request from the worker
        // fails the run.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        // doWork is called directly with no scheduling. Only completion is checked, not the
        // returned Result.
        val run = executor.submit<ListenableWorker.Result> { S4cSvc.S4cPurchaseWriteWorkRequest(CallavelApp.getInstance(), params).doWork() }
        // waitUntil returns whether the condition came true in time, so asserting it fails the
        // test if the worker has not finished.
        assertTrue(waitUntil { run.isDone })
        executor.shutdown()
    }

    @Test
    fun aBookingInTheShoppingWebViewIsRecordedAndSyncedToS4c() {
        val storyId = "793e366f-750a-469f-bca7-54c9bd0c1fb6"
        val story = Robolectric.buildActivity(StoryDetailsActivity_::class.java,
            StoryDetailsActivity_.intent(CallavelApp.getInstance()).storyId(storyId).get()).setup()
        val shopButton = { story.get().findViewById<View>(R.id.shopping_button)!! }
        // Polls until the shopping button is visible before clicking it. The lambda looks the
        // button up again on each call.
        assertTrue(waitUntil { shopButton().visibility == View.VISIBLE })
        shopButton().performClick()
        // The shop is started for a result, so its intent is taken from the for-result queue,
        // where it is paired with its request.
        val started = shadowOf(story.get()).nextStartedActivityForResult
        val shop = Robolectric.buildActivity(WebViewShoppingActivity_::class.java, started.intent).setup().get()
        val web = shop.findViewById<WebView>(R.id.web_view)!!
        // Runs the client callbacks of a completed page load, so the shop's WebViewClient sees its
        // first page as loaded.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        // Loading the shop URL with "booking-confirmation" appended must make the shop finish once
        // the looper has run.
        web.loadUrl(started.intent.getStringExtra("externalUrl") + "booking-confirmation")
        ShadowLooper.idleMainLooper()
        assertTrue(shop.isFinishing)

        // Delivers the shop's result to the story screen by hand. The pause and resume that follow
        // let the story act on it, and the wait below then expects the purchase row with synced 0.
        shadowOf(story.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(shop).resultIntent)
        story.pause().resume().postResume()
        assertTrue(waitUntil { purchases()[storyId] == 0 })
        runSync()
        // One worker run turns the same row's flag into 1.
        assertEquals(1, purchases()[storyId])
    }

    @Test
    fun everyUnsyncedPurchaseIsSentAndAFailedOneStaysForTheNextRun() {
        insert("a37cf696-0860-48e7-9ad2-5bae79837f34")
        insert("8df22457-07f5-4359-9762-bb2b64fcafe8")
        insert("") // the stand-in refuses a booking without a story (HTTP 400)
        runSync()
        // Flags are looked up per story id in insert order. The two accepted rows read 1, and the
        // refused row keeps 0 for the next run.
        assertEquals(listOf(1, 1, 0), listOf("a37cf696-0860-48e7-9ad2-5bae79837f34", "8df22457-07f5-4359-9762-bb2b64fcafe8", "").map { purchases()[it] })
    }
}
