/*
 * Checks the plan screen opened from a diary row's first button. plan opens it, and each test then
 * picks a day on it: row 1 (tomorrow, with a weather forecast), a day on the calendar that row 3
 * opens, or row 4, which clears the plan. Choosing finishes the screen and saves the date on the
 * liked story's diary entry, which the diary then shows under a tab for that day. reset before the
 * class and after each test gives each test a new database and user.
 */
package com.callavel.android.diary.plan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.diary.DiaryFragment_
import com.callavel.android.diary.DiaryTestApp
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGBAHN
import com.callavel.android.diary.DiaryTestApp.Companion.tapRow
import com.callavel.android.diary.plan.calendar.DiaryPlanCalendarFragment
import com.callavel.android.utils.TimeUtil
import com.callavel.android.waitUntil
import com.google.android.material.tabs.TabLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date

@RunWith(HostedRunner::class)
class DiaryPlanActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun fresh() = DiaryTestApp.reset()
    }

    @After fun tearDown() = DiaryTestApp.reset()

    /** The plan screen of the diary's first entry, once its days are listed. */
    private fun plan(app: DiaryTestApp): Pair<DiaryPlanActivity_, RecyclerView> {
        val list = app.openDiaryList()
        list.getChildAt(0).findViewById<View>(R.id.diary_entry_first_button)!!.performClick()
        val plan = Robolectric.buildActivity(DiaryPlanActivity_::class.java, shadowOf(app.activity).nextStartedActivity).setup().get()
        val days = plan.findViewById<RecyclerView>(R.id.diary_plan_short_recycler_view)!!
        assertTrue(waitUntil { days.childCount == 5 })
        return plan to days
    }

    /**
     * Local midnight of the day the given number of days from today, to the millisecond; for
     * example, 1 is tomorrow at 00:00:00.000.
     */
    private fun midnight(daysFromNow: Int): Date = Calendar.getInstance().apply {
        add(Calendar.DATE, daysFromNow); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    @Test
    fun aForecastDayIsSavedOnTheEntryAndTheDiaryShowsItUnderItsTab() {
        val app = DiaryTestApp()
        app.like(FELDBERGBAHN, "Feldbergbahn")
        val (plan, days) = plan(app)
        val tomorrow = days.getChildAt(1)
        // The temperature shows once the forecast has arrived, so the test waits for it to become
        // visible before reading its °C text.
        assertTrue(waitUntil { tomorrow.findViewById<View>(R.id.diary_plan_short_item_temp_textview)!!.visibility == View.VISIBLE })
        assertTrue(tomorrow.findViewById<TextView>(R.id.diary_plan_short_item_temp_textview)!!.text.contains("°C"))

        // A touch tap on row 1, tomorrow, picks that day and closes the screen.
        tapRow(days, 1)
        assertTrue(plan.isFinishing)
        val date = app.diary.findByStoryId(FELDBERGBAHN).date
        // Dividing by 1000 and multiplying back drops the milliseconds, for example 1765000000123
        // becomes 1765000000000, so the saved date only has to match midnight tomorrow to the
        // second.
        assertEquals(midnight(1).time, date.time / 1000 * 1000)
        // The diary fragment is still on the home screen and shows the new date at once.
        val diary = app.activity.supportFragmentManager.findFragmentByTag(DiaryFragment_::class.java.name) as DiaryFragment_
        val label = TimeUtil.getRelativeTimeSpan(app.activity, date)
        val tabs = diary.requireView().findViewById<TabLayout>(R.id.diary_fragment_tablayout)!!
        assertEquals(listOf("Favourites", label), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Position 1 is the new day's tab, selected after planning, with Favourites at position 0.
        assertEquals(1, tabs.selectedTabPosition)
    }

    @Test
    fun aCalendarDayFromTodayOnOrNoPlanIsSaved() {
        val app = DiaryTestApp()
        app.like(FELDBERGBAHN, "Feldbergbahn")
        val (plan, days) = plan(app)
        // Row 3 opens the calendar fragment in place of picking a day from the list.
        tapRow(days, 3)
        ShadowLooper.idleMainLooper()
        val calendar = (plan.supportFragmentManager.findFragmentByTag("DiaryPlanCalendarFragment") as DiaryPlanCalendarFragment)
            .requireView().findViewById<MaterialCalendarView>(R.id.diary_plan_calendar_calendarview)!!
        // The calendar's earliest day is today, so no day in the past can be planned.
        assertEquals(CalendarDay.today(), calendar.minimumDate)
        // Collects the view and all views below it, depth first, to find the calendar's day cells.
        fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // The day cell's class is matched by its simple name and its date is read by reflection;
        // the cell for today is the one clicked.
        views(calendar).first {
            it.javaClass.simpleName == "DayView" && it.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(it) == CalendarDay.today()
        }.performClick()
        assertTrue(plan.isFinishing)
        // A calendar day is saved as exactly midnight, so the whole Date is compared here.
        assertEquals(midnight(0), app.diary.findByStoryId(FELDBERGBAHN).date)

        val (again, rows) = plan(app)
        // Reopening the plan shows row 4 labelled with the diary_do_not_plan string.
        assertEquals(app.activity.getString(R.string.diary_do_not_plan), rows.getChildAt(4).findViewById<TextView>(R.id.diary_plan_short_item_day_textview)!!.text.toString())
        tapRow(rows, 4)
        assertTrue(again.isFinishing)
        // Tapping the do-not-plan row clears the entry's date to null.
        assertNull(app.diary.findByStoryId(FELDBERGBAHN).date)
    }
}
