/*
 * Checks the diary screen, reached through DiaryTestApp from the home screen's drawer. reset runs
 * before the class and after each test, so that each test's app builds its own database, user and
 * singletons and no liked story carries over. The tests cover the empty diary opening the search,
 * liked stories shown as a list and as cards, each row's actions (open the story, plan, rate,
 * delete), and the grouping of entries into tabs by their planned day.
 */
package com.callavel.android.diary

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGBAHN
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGTURM
import com.callavel.android.diary.DiaryTestApp.Companion.titles
import com.callavel.android.diary.plan.DiaryPlanActivity_
import com.callavel.android.rating.QuickRatingActivity_
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.typeahead.TypeAheadActivity_
import com.callavel.android.utils.TimeUtil
import com.callavel.android.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date

@RunWith(HostedRunner::class)
class DiaryFragmentTest {
    companion object {
        /**
         * Clears whatever earlier test classes in the same JVM left behind before this class's
         * first app starts.
         */
        @JvmStatic @BeforeClass fun fresh() = DiaryTestApp.reset()
    }

    @After fun tearDown() = DiaryTestApp.reset()

    /**
     * The tab labels in display order, which the tests compare as whole lists.
     */
    private fun tabs(fragment: DiaryFragment) = fragment.requireView().findViewById<TabLayout>(R.id.diary_fragment_tablayout)!!
        .let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /**
     * Shifts today by the given number of days and sets the hour, keeping the current minutes; for
     * example, (-1, 12) is yesterday around noon.
     */
    private fun daysFromNow(days: Int, hour: Int): Date = Calendar.getInstance().apply {
        add(Calendar.DATE, days); set(Calendar.HOUR_OF_DAY, hour)
    }.time

    @Test
    fun likedStoriesShowInTheDiaryAsListAndMapAndTheEmptyDiaryOpensTheSearch() {
        val app = DiaryTestApp()
        val empty = app.openDiary()
        // With no entries, the helper layout is shown, and its button leads to the type-ahead
        // search.
        assertEquals(View.VISIBLE, empty.helperLayout.visibility)
        empty.helperButton.performClick()
        assertEquals(TypeAheadActivity_::class.java.name, shadowOf(app.activity).nextStartedActivity.component!!.className)

        app.like(FELDBERGBAHN, "Feldbergbahn")
        app.like(FELDBERGTURM, "Feldbergturm")
        // The diary is opened again, so that it is rebuilt with the two liked stories.
        val diary = app.openDiary()
        assertEquals(View.GONE, diary.helperLayout.visibility)
        // With no planned days there is only the Favourites tab.
        assertEquals(listOf("Favourites"), tabs(diary))
        val list = diary.listFragments["Favourites"]!!.recyclerView
        // The rows keep the order in which the stories were liked.
        assertEquals(listOf("Feldbergbahn", "Feldbergturm"), titles(list))

        // The toolbar's list menu item switches the diary to the card view, whose list then shows
        // the same titles.
        shadowOf(app.activity).clickMenuItem(R.id.diaryListMenuItem)
        ShadowLooper.idleMainLooper()
        val cards = diary.hybridFragments["Favourites"]!!.requireView().findViewById<RecyclerView>(R.id.diary_hybrid_recycler_view)!!
        assertEquals(listOf("Feldbergbahn", "Feldbergturm"), titles(cards))
    }

    @Test
    fun rowActionsOpenTheStoryPlanRateAndDelete() {
        val app = DiaryTestApp()
        val id = app.like(FELDBERGBAHN, "Feldbergbahn")
        val list = app.openDiary().listFragments["Favourites"]!!.recyclerView
        val row = list.getChildAt(0)
        val started = shadowOf(app.activity)

        row.findViewById<View>(R.id.blackView)!!.performClick()
        // The row's blackView opens the story and passes its id as the storyId extra.
        assertEquals(FELDBERGBAHN, started.nextStartedActivity.getStringExtra("storyId"))
        row.findViewById<View>(R.id.diary_entry_first_button)!!.performClick()
        assertEquals(DiaryPlanActivity_::class.java.name, started.nextStartedActivity.component!!.className)
        // The third button (rate) is hidden while the entry has no planned day in the past.
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.diary_entry_third_button)!!.visibility)

        // an entry whose planned day has passed can be rated
        app.diary.findByStoryId(FELDBERGBAHN).let { it.date = daysFromNow(-1, 12); app.diary.updateLastModified(it) }
        // The diary is opened again, so the row is built with the changed date and shows its rate
        // button.
        val planned = app.openDiaryList().getChildAt(0)
        assertEquals(View.VISIBLE, planned.findViewById<View>(R.id.diary_entry_third_button)!!.visibility)
        planned.findViewById<View>(R.id.diary_entry_third_button)!!.performClick()
        assertEquals(QuickRatingActivity_::class.java.name, started.nextStartedActivity.component!!.className)

        // deleted: gone from the diary at once, and for good once the stand-in has taken the removal
        planned.findViewById<View>(R.id.diary_entry_second_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Right away, the entry is either gone or marked as removed, so the diary no longer shows
        // it.
        assertTrue(app.diary.allEntries.none { it.storyId == FELDBERGBAHN && it.removed != true })
        assertTrue(waitUntil { app.diary.allEntries.none { it.id == id } })
    }

    @Test
    fun entriesAreGroupedInTabsByTheirPlannedDay() {
        val app = DiaryTestApp()
        app.like(FELDBERGBAHN, "Feldbergbahn")
        app.like(FELDBERGTURM, "Feldbergturm")
        // A third liked story that gets no date, so it stays only under Favourites.
        app.like("8df22457-07f5-4359-9762-bb2b64fcafe8", "Haus der Natur")
        // Both stories are planned for tomorrow, at 9:00 and at 18:00, so they share one tab.
        listOf(FELDBERGBAHN to 9, FELDBERGTURM to 18).forEach { (story, hour) ->
            app.diary.findByStoryId(story).let { it.date = daysFromNow(1, hour); app.diary.updateLastModified(it) }
        }
        val diary = app.openDiary()
        ShadowLooper.idleMainLooper()

        // The tab label is the relative time span of a time tomorrow, which is how the test names
        // tomorrow's tab.
        val tomorrow = TimeUtil.getRelativeTimeSpan(app.activity, daysFromNow(1, 12))
        assertEquals(listOf("Favourites", tomorrow), tabs(diary))
        // All three entries are in the diary, including the one without a date.
        assertEquals(3, diary.allEntries.size)
        // Within tomorrow's tab the entries are ordered by time: the 9:00 entry comes before the
        // 18:00 one.
        assertEquals(listOf("Feldbergbahn", "Feldbergturm"), diary.entriesByDate[tomorrow]!!.map { it.title })
        assertEquals(2, app.diary.getEntryDates(true).size)
    }
}
