/*
 * Rates a story from the diary: a liked story's entry is dated back a day, the rating button of
 * the first diary row is pressed, and the activity it starts is built from the recorded intent.
 * Tapping the first of four choices must finish the rating screen and mark the diary entry rated.
 * DiaryTestApp.reset runs before the class and after each test.
 */
package com.callavel.android.rating

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.diary.DiaryTestApp
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGBAHN
import com.callavel.android.diary.DiaryTestApp.Companion.tapRow
import com.callavel.android.waitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(HostedRunner::class)
class QuickRatingActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun fresh() = DiaryTestApp.reset()
    }

    @After fun tearDown() = DiaryTestApp.reset()

    @Test
    fun aRatingOfAVisitedStoryIsPostedAndTheEntryMarkedRated() {
        val app = DiaryTestApp()
        app.like(FELDBERGBAHN, "Feldbergbahn")
        // 86_400_000 ms is 24 hours, so the entry's date is one day back; updateLastModified
        // stores it.
        app.diary.findByStoryId(FELDBERGBAHN).let { it.date = Date(System.currentTimeMillis() - 86_400_000L); app.diary.updateLastModified(it) }
        val list = app.openDiaryList()
        list.getChildAt(0).findViewById<View>(R.id.diary_entry_third_button)!!.performClick()

        // The started activity is not launched by itself, so its recorded intent is used to build
        // it.
        val rating = Robolectric.buildActivity(QuickRatingActivity_::class.java, shadowOf(app.activity).nextStartedActivity).setup().get()
        val choices = rating.findViewById<RecyclerView>(R.id.quickrating_recycler_view)!!
        // Waits for all four choices and for rows to be laid out before tapping.
        assertTrue(waitUntil { choices.adapter?.itemCount == 4 && choices.childCount > 0 })
        tapRow(choices, 0)
        assertTrue(waitUntil { rating.isFinishing })
        assertTrue(app.diary.findByStoryId(FELDBERGBAHN).rated)
    }
}
