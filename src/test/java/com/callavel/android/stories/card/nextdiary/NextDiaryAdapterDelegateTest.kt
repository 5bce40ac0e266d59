/*
 * Renders a story with a single nextDiary card through AbstractStoryAdapter inside a DiaryTestApp
 * activity, after one story has been liked. It checks that the card's nested list shows that one
 * entry, that tapping the entry starts a screen carrying its storyId, and that the card's font
 * view brings up the diary fragment. DiaryTestApp.reset runs before the class and after each test,
 * so diary entries from other tests cannot show up in the card.
 */
package com.callavel.android.stories.card.nextdiary

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.diary.DiaryFragment_
import com.callavel.android.diary.DiaryTestApp
import com.callavel.android.diary.DiaryTestApp.Companion.FELDBERGBAHN
import com.callavel.android.diary.DiaryTestApp.Companion.tapRow
import com.callavel.android.stories.card.Card
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.containers.AbstractStoryAdapter
import com.callavel.android.stories.model.Story
import com.callavel.android.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class NextDiaryAdapterDelegateTest {
    companion object {
        @JvmStatic @BeforeClass fun fresh() = DiaryTestApp.reset()
    }

    @After fun tearDown() = DiaryTestApp.reset()

    @Test
    fun aNextDiaryCardShowsTheRecentEntriesAndOpensThem() {
        val app = DiaryTestApp()
        // This like is the only diary entry, so the card's list is expected to hold exactly one
        // child, whose body text is the name given here.
        app.like(FELDBERGBAHN, "Feldbergbahn")
        val cards = RecyclerView(app.activity).apply {
            layoutManager = LinearLayoutManager(app.activity)
            adapter = AbstractStoryAdapter(app.activity).apply {
                setStory(Story().apply { this.cards = arrayListOf(Card().apply { type = CardTypeEnum.nextDiary }) })
            }
        }
        // Adding the list to the activity's content view gives it a window and a size, so layout
        // runs and the card's views exist once the looper is idled.
        app.activity.addContentView(cards, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ShadowLooper.idleMainLooper()

        val entries = cards.findViewById<RecyclerView>(R.id.next_diary_recycler_view)!!
        // The nested list's child count is polled rather than read once, since its entry arrives
        // after the outer card is laid out.
        assertTrue(waitUntil { entries.childCount == 1 })
        assertEquals("Feldbergbahn", entries.getChildAt(0).findViewById<TextView>(R.id.next_diary_item_body_text_view)!!.text.toString())
        tapRow(entries, 0)
        assertEquals(FELDBERGBAHN, shadowOf(app.activity).nextStartedActivity.getStringExtra("storyId"))

        cards.findViewById<View>(R.id.next_diary_font_view)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The diary fragment is looked up under its class name as the tag; a null here means the
        // font-view click added no fragment.
        assertNotNull(app.activity.supportFragmentManager.findFragmentByTag(DiaryFragment_::class.java.name))
    }
}
