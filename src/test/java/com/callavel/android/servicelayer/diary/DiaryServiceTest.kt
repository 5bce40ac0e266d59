/*
 * Checks the diary's two-way sync. Local likes are uploaded until nothing is pending, and server
 * entries are then merged through continueSyncDiary. DiaryTestApp.reset runs before the class and
 * after each test, so diary state does not carry between tests. The server helper builds one
 * server entry, and answer builds an empty response model from "{}" for the test to fill with
 * stories.
 */
package com.callavel.android.servicelayer.diary

import com.callavel.android.HostedRunner
import com.callavel.android.diary.DiaryTestApp
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGBAHN
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGTURM
import com.callavel.android.diary.model.DiaryEntryWsModel
import com.callavel.android.diary.model.DiaryWsResponseModel
import com.callavel.android.diary.model.NextDiaryWSModel
import com.callavel.android.stories.model.MiniStory
import com.callavel.android.waitUntil
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

@RunWith(HostedRunner::class)
class DiaryServiceTest {
    companion object {
        @JvmStatic @BeforeClass fun fresh() = DiaryTestApp.reset()
    }

    @After fun tearDown() = DiaryTestApp.reset()

    /**
     * Builds a server entry whose title is its id. modified is the lastModified value the merge
     * compares, removed marks a deletion, and appointment becomes the local entry's date.
     */
    private fun server(id: String, modified: Long, removed: Boolean = false, appointment: Date? = null) = DiaryEntryWsModel().apply {
        storyId = id; storyType = MiniStory.StoryTypeEnum.Poi; title = id; lastModified = modified; isRemoved = removed
        this.appointment = appointment
    }

    private fun answer() = Gson().fromJson("{}", NextDiaryWSModel::class.java)

    @Test
    fun localChangesAreUploadedOnceAndTheServersNewerEntriesMerged() {
        val app = DiaryTestApp()
        app.like(FELDBERGBAHN, "Feldbergbahn")
        app.like(FELDBERGTURM, "Feldbergturm")
        // the stand-in took the uploads and answered: nothing is left for the next sync
        assertTrue(waitUntil { app.diary.entriesModifiedSinceSync.isEmpty() })
        assertEquals(2L, app.diary.countActiveEntries())

        // Takes the local modification time, so the server copy below can be exactly one
        // millisecond newer.
        val bahn = app.diary.findByStoryId(FELDBERGBAHN).lastModified.time
        // 86_400_000 ms is one day, so the planned date lies one day after the local change.
        val planned = Date(bahn + 86_400_000L)
        app.diary.continueSyncDiary(DiaryWsResponseModel().apply {
            result = answer().apply {
                // There are four cases. A newer copy with an appointment updates the local entry.
                // A removal, even one with time 0, deletes the local entry. An unknown entry is
                // added. An unknown removed entry is not added.
                stories = listOf(server(FELDBERGBAHN, bahn + 1, appointment = planned), server(FELDBERGTURM, 0, removed = true),
                    server("8df22457-07f5-4359-9762-bb2b64fcafe8", 1000), server("gone", 1000, removed = true))
            }
        })
        assertEquals(planned, app.diary.findByStoryId(FELDBERGBAHN).date)
        assertNull(app.diary.findByStoryId(FELDBERGTURM))
        // Only the added entry and the updated one remain, and neither removal leaves a row.
        assertEquals(setOf("8df22457-07f5-4359-9762-bb2b64fcafe8", FELDBERGBAHN), app.diary.getEntryDates(false).map { it.storyId }.toSet())
        // Merged server changes do not count as local changes, so nothing is queued for upload.
        assertTrue(app.diary.entriesModifiedSinceSync.isEmpty())

        // an older server entry leaves the local one as it is
        app.diary.continueSyncDiary(DiaryWsResponseModel().apply { result = answer().apply { stories = listOf(server(FELDBERGBAHN, 1000)) } })
        // 1000 ms is far older than bahn + 1, so the planned date set above stays.
        assertEquals(planned, app.diary.findByStoryId(FELDBERGBAHN).date)
    }
}
