/*
 * Drives the events page under Robolectric the way a user reaches it, through the dashboard's
 * events card, and checks what each day tab lists. `start` builds the dashboard, clicks the card
 * and builds the events activity from the intent that click started. `pickInCalendar` then opens
 * the calendar screen from the page's menu and taps a day, and `titlesOfShownTab` polls the
 * pager's current fragment until its load ends. Each test must call `start` (or `startApp`) first,
 * because the user token has to exist before any page asks for data. Sticky bus events are cleared
 * after every test, since the default `EventBus` outlives a single test.
 */
package com.callavel.android.events.mainpage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.events.category.EventsCategoryActivity_
import com.callavel.android.maplist.tap
import com.callavel.android.servicelayer.user.UserService_
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(HostedRunner::class)
class EventsMainPageActivityTest {

    /**
     * Runs after every test. It removes all sticky events from the shared default bus, so a
     * subscriber that registers in the next test gets none of the earlier test's sticky events.
     */
    @After
    fun clearStickyEvents() = EventBus.getDefault().removeAllStickyEvents()

    /**
     * Returns a pre-order list of `v` and all its descendants (a plain view yields just `[v]`).
     * Hidden views are included, so callers filter on `isShown` or `isEnabled`.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The app's start screen, once the user's token came in; the events page opened from its events card. */
    private fun startApp(): Activity = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        .also { dashboard -> waitUntil { UserService_.getInstance_(dashboard).userToken != null } }

    /**
     * The events page as opened from the dashboard, so it gets whatever extras the card's click
     * puts in its intent.
     */
    private fun start(): Activity {
        val dashboard = startApp()
        val cards = dashboard.findViewById<RecyclerView>(R.id.recycler_view)!!
        // `first` throws `NoSuchElementException` if the dashboard holds no events card, which
        // fails the test here rather than later.
        val position = (0 until cards.adapter!!.itemCount).first { cards.adapter!!.getItemViewType(it) == CardTypeEnum.dashEvents.value }
        cards.scrollToPosition(position)
        // Scrolling only requests a layout. Advancing the main looper lets the list bind a holder
        // for that position; without it `findViewHolderForAdapterPosition` can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        cards.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.clickableArea)!!.performClick()
        // `nextStartedActivity` takes the intent the click started off the dashboard's queue, and
        // the events activity is built from that intent.
        return Robolectric.buildActivity(EventsMainPageActivity_::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    /** The titles the page of the shown tab lists once its reply came in (all rows, also those off screen). */
    private fun titlesOfShownTab(activity: Activity): List<String> {
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)!!
        lateinit var page: EventsListFragment
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // `instantiateItem` returns the page fragment the adapter already holds for the
            // current position, so the test reads the very fragment on screen.
            page = (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).instantiateItem(pager, pager.currentItem) as EventsListFragment
            // Done only when the fragment has a view, has stopped loading and has hidden its
            // progress bar. Each poll first moves the main looper on by 20 ms.
            page.view != null && !page.isLoading && page.progressBar.visibility == View.GONE
        }
        // Reads the fragment's data rather than its rows, so titles scrolled out of sight count
        // too.
        return page.stories.map { it.title }
    }

    /** The next day on or after today + 3 that falls on [weekday] (Calendar.MONDAY ...). */
    private fun next(weekday: Int): Date = Calendar.getInstance().apply {
        // Starts three days ahead, so the chosen day is added as a tab of its own. After picking
        // it, the tests expect 4 pages with the fourth shown. Example: on a Monday,
        // `next(WEDNESDAY)` goes to Thursday and then steps on to the following Wednesday. The
        // time of day is kept from now.
        add(Calendar.DATE, 3)
        while (get(Calendar.DAY_OF_WEEK) != weekday) add(Calendar.DATE, 1)
    }.time

    /**
     * Calls `getDate` by reflection on a calendar day view. It is made accessible before `invoke`,
     * and the result is compared with a `CalendarDay` by `==`.
     */
    private fun dayOf(dayView: View) = dayView.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(dayView)

    /** Picks [date] in the calendar screen as a user taps its day. */
    private fun pickInCalendar(main: Activity, date: Date) {
        shadowOf(main).clickMenuItem(R.id.calendarIcon)
        // The menu click only records the start. The calendar activity is built from the intent it
        // queued.
        val calendar = Robolectric.buildActivity(EventCalendarActivity_::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val view = calendar.findViewById<MaterialCalendarView>(R.id.events_calendarview)!!
        // Moves the shown month to `date` so its day view exists. The idle that follows lets the
        // calendar lay that month out.
        view.setCurrentDate(date)
        shadowOf(Looper.getMainLooper()).idle()
        // Only an enabled day view matches, so a date outside the calendar's allowed range fails
        // here with `NoSuchElementException`.
        views(view).first { it.javaClass.simpleName == "DayView" && it.isEnabled && dayOf(it) == CalendarDay.from(date) }.performClick()
        // Tapping a day must close the calendar.
        assertTrue(calendar.isFinishing)
    }

    @Test
    fun listsTheEventsOfTodayAndOfAChosenDayAndOpensAnEventsStory() {
        val main = start()
        val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The expectation depends on the weekday the test runs on: today's tab must be empty on
        // Mondays and non-empty on every other day.
        assertEquals(weekday == Calendar.MONDAY, titlesOfShownTab(main).isEmpty())
        // the day tabs lie below the toolbar: a finger on "Tomorrow" switches to it
        tap(main.window.decorView, main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tablayout)!!.getTabAt(1)!!.view)
        // Lets the pager's switch to the tapped tab run before its position is read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, main.findViewById<ViewPager>(R.id.viewpager)!!.currentItem)

        pickInCalendar(main, next(Calendar.WEDNESDAY))
        val pager = main.findViewById<ViewPager>(R.id.viewpager)!!
        // The picked day adds a fourth page, and the pager moves to it.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(3, pager.currentItem)
        val wednesday = titlesOfShownTab(main)
        // sorted by start: the market at 08:00 before the museum tour at 11:00; no Thursday jazz
        assertTrue(wednesday.indexOf("Bauernmarkt am Kurpark") < wednesday.indexOf("Führung durch die Uhrensammlung"))
        assertTrue(wednesday.indexOf("Bauernmarkt am Kurpark") >= 0 && "Jazz am See" !in wednesday)

        // Finds the shown title, walks up its parents to the `EventsEntryLayout` row and clicks
        // that row's `blackView`. Each `first` throws if nothing matches.
        views(main.window.decorView).first { it.id == R.id.list_fragment_recycler_view_title && it.isShown && (it as TextView).text == "Bauernmarkt am Kurpark" }
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v is EventsEntryLayout } }
            .findViewById<View>(R.id.blackView)!!.performClick()
        val story = shadowOf(main).nextStartedActivity
        assertEquals(StoryDetailsActivity_::class.java.name, story.component!!.className)
        // The click starts the story screen with the event's story id as a string extra.
        assertEquals("event-bauernmarkt-schluchsee", story.getStringExtra("storyId"))
    }

    @Test
    fun aDayWithoutEventsShowsTheEmptyState() {
        val main = start()
        // `next(MONDAY)` is at least three days ahead, so this is a Monday tab the page adds
        // rather than today.
        pickInCalendar(main, next(Calendar.MONDAY))
        assertEquals(emptyList<String>(), titlesOfShownTab(main))
        // Besides the empty list, the no-results view must be on screen.
        assertTrue(views(main.window.decorView).any { it.id == R.id.events_no_results_found && it.isShown })
    }

    @Test
    fun theCategoryFilterNarrowsTheListsAndAllEventsClearsIt() {
        val main = start()
        pickInCalendar(main, next(Calendar.THURSDAY))
        assertTrue(titlesOfShownTab(main).containsAll(listOf("Adventsmarkt am Adlerschanzenplatz", "Jazz am See", "Lesung: Sagen aus dem Schwarzwald")))

        // The empty filter icon is the one shown while no category is chosen. Clicking it must
        // start the category screen.
        shadowOf(main).clickMenuItem(R.id.filterIconEmpty)
        val filterIntent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(EventsCategoryActivity_::class.java.name, filterIntent.component!!.className)
        // handed over as Android does, through a parcel
        val parcel = Parcel.obtain().apply { filterIntent.writeToParcel(this, 0); setDataPosition(0) }
        val filter = Robolectric.buildActivity(EventsCategoryActivity_::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        lateinit var rows: List<TextView>
        // The category rows arrive later, so the test polls until at least one shown `title` row
        // exists.
        waitUntil { rows = views(filter.window.decorView).filter { it.id == R.id.title && it.isShown }.map { it as TextView }; rows.isNotEmpty() }
        assertEquals(listOf("Familie & Kind", "Museen & Kultur", "Musik", "Märkte", "Sport & Aktivitäten"), rows.map { it.text.toString() })
        (rows.first { it.text == "Musik" }.parent as View).performClick()
        filter.findViewById<View>(R.id.okButton)!!.performClick()
        assertTrue(filter.isFinishing)

        // The chosen category becomes the toolbar's subtitle, and the Thursday tab narrows to its
        // one music event.
        assertEquals("Musik", (main as AppCompatActivity).supportActionBar!!.subtitle)
        assertEquals(listOf("Jazz am See"), titlesOfShownTab(main))
    }

    @Test
    fun anEarlierVisitsCategoriesDoNotReachTheNextVisit() {
        // Only the user token matters here. The events page is built directly, with an empty
        // intent.
        startApp()
        val first = Robolectric.buildActivity(EventsMainPageActivity_::class.java).setup()
        val today = titlesOfShownTab(first.get())
        // A plain (not sticky) post of a selection while the first page lives. Destroying that
        // page must not carry the selection into a fresh one.
        EventBus.getDefault().post(com.callavel.android.events.category.EventsNewCategoriesSelectedEvent(arrayListOf("Musik")))
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(EventsMainPageActivity_::class.java).setup().get()
        assertEquals(today, titlesOfShownTab(second))
    }

    @Test
    fun aDaysReplyThatCameWhileThePageWasStoppedIsAskedForAgainOnReturn() {
        startApp()
        val replies = mutableListOf<Any?>()
        // Records the `source` of every search reply on the bus, whether or not a page takes it.
        val listener = object { @Subscribe fun on(reply: WSEventsSearchResult) { replies.add(reply.source) } }
        EventBus.getDefault().register(listener)
        val page = Robolectric.buildActivity(EventsMainPageActivity_::class.java).setup()
        val pager = page.get().findViewById<ViewPager>(R.id.viewpager)!!
        lateinit var today: EventsListFragment
        // today's page is built and asks for its day
        assertTrue(waitUntil {
            today = (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).instantiateItem(pager, 0) as EventsListFragment
            // Position 0 is today's tab. Once its fragment has a view, it has sent its request.
            today.view != null
        })
        // the user leaves at once, and the reply comes in while the page is stopped
        page.pause().stop()
        // Waits for the reply whose `source` is today's date in the fragment's own `dateFormat`,
        // which comes in while the page is stopped.
        assertTrue(waitUntil { today.dateFormat.format(Date()) in replies })
        // The listener is unregistered before the page resumes, because the default bus is shared
        // with later tests.
        EventBus.getDefault().unregister(listener)
        page.start().resume()
        // After `start` and `resume`, the fragment must finish loading again. Otherwise it would
        // keep its spinner for the reply it missed.
        assertTrue(waitUntil { !today.isLoading && today.progressBar.visibility == View.GONE })
    }

    @Test
    fun theCalendarOffersTodayUpToTheConfiguredDaysAhead() {
        val calendar = Robolectric.buildActivity(EventCalendarActivity_::class.java).setup().get()
        val view = calendar.findViewById<MaterialCalendarView>(R.id.events_calendarview)!!
        // Counts the configured days ahead from the test's own `Calendar`, so the test assumes it
        // does not cross midnight.
        val max = Calendar.getInstance().apply { add(Calendar.DATE, calendar.resources.getInteger(R.integer.event_max_days_in_future)) }.time
        assertEquals(CalendarDay.today(), view.minimumDate)
        assertEquals(CalendarDay.from(max), view.maximumDate)
    }
}
