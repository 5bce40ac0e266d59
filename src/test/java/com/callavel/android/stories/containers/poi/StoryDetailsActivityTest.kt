/*
 * Opens StoryDetailsActivity_ for the story ids in the companion and checks the exact card list of
 * one story, card types of the others, the fail state for an unknown id, the favourite and ask
 * menu items, a single dial from the accommodation card, and the booking round trip through the
 * shopping web view. open and start register each controller so the @After hook closes it.
 * shownTypes waits for the story to load, then maps view types back to CardTypeEnum. bindAll calls
 * the adapter directly for every position, so every card's creation and binding code runs without
 * needing a layout.
 */
package com.callavel.android.stories.containers.poi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.CallavelApp
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.chat.askquestion.AskQuestionActivity_
import com.callavel.android.shopping.WebViewShoppingActivity_
import com.callavel.android.servicelayer.diary.DiaryService_
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.cardView
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.openStory
import com.callavel.android.stories.start
import com.callavel.android.uis.NoDataRecyclerAdapter
import com.callavel.android.waitUntil
import com.callavel.android.wallet.model.TicketRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(HostedRunner::class)
class StoryDetailsActivityTest {
    @After
    fun close() = closeScreens()

    /**
     * open does not wait for content; callers that need the cards go through shownTypes or
     * waitUntil afterwards.
     */
    private fun open(id: String): Activity =
        start(StoryDetailsActivity_::class.java, StoryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).storyId(id).get()).get()

    private fun cards(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_view)!!

    /** The card types the list shows, after waiting for the story to arrive. */
    private fun shownTypes(activity: Activity): List<CardTypeEnum?> {
        val adapter = cards(activity).adapter!!
        // A count above three is taken as the loaded story; the fail state for an unknown id shows
        // only one item.
        assertTrue(waitUntil { adapter.itemCount > 3 })
        // typeForValue maps each view type back to its enum constant, and may give null, hence the
        // nullable element type.
        return (0 until adapter.itemCount).map { CardTypeEnum.typeForValue(adapter.getItemViewType(it)) }
    }

    /** Creates and binds every card of the list, as scrolling through it would. */
    private fun bindAll(activity: Activity) {
        val list = cards(activity)
        val adapter = list.adapter!!
        for (position in 0 until adapter.itemCount) {
            // Holders are created with the list as parent but never attached, so this exercises
            // creation and binding only; an exception thrown by any card's binding fails the test.
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
        }
    }

    @Test
    fun storyFetchedByIdShowsEachCardType() {
        val bahn = open(FELDBERGBAHN)
        val types = shownTypes(bahn)
        bindAll(bahn)
        // The FELDBERGBAHN list is compared exactly and in order, including its two storyTableRow
        // cards; the later stories are only checked with contains or containsAll.
        assertEquals(listOf(CardTypeEnum.storyHeader, CardTypeEnum.storyTitle, CardTypeEnum.storySubtitle, CardTypeEnum.storyText,
            CardTypeEnum.storyGallery, CardTypeEnum.storyOpeningTimes, CardTypeEnum.storyMiniTable, CardTypeEnum.storyTableRow,
            CardTypeEnum.storyTableRow, CardTypeEnum.storyMoreCard, CardTypeEnum.storyContentHeader, CardTypeEnum.storyWeather,
            CardTypeEnum.storyContact, CardTypeEnum.storyLink, CardTypeEnum.storyCopyright), types)
        // The shopping button sits outside the card list and is expected to be visible with its
        // label once this story is loaded.
        val shop = bahn.findViewById<TextView>(R.id.shopping_button)!!
        assertEquals(View.VISIBLE, shop.visibility)
        assertEquals("Ticket kaufen", shop.text.toString())

        val tour = open(MATHISLEWEIHER)
        assertTrue(shownTypes(tour).containsAll(listOf(CardTypeEnum.storyTour, CardTypeEnum.storyHikingMap,
            CardTypeEnum.storyHikingElevationProfile, CardTypeEnum.storyListHeaderU, CardTypeEnum.storyListItemText, CardTypeEnum.storySpacer)))
        bindAll(tour)
        val nature = open(HAUS_DER_NATUR)
        assertTrue(shownTypes(nature).containsAll(listOf(CardTypeEnum.storyTables, CardTypeEnum.storyWebview, CardTypeEnum.storyContentHeader)))
        bindAll(nature)
        val pool = open(BADEPARADIES)
        assertTrue(shownTypes(pool).contains(CardTypeEnum.storyWaterReport))
        bindAll(pool)
        val lake = open(TITISEE)
        assertTrue(shownTypes(lake).contains(CardTypeEnum.storyWaterReportDetail))
        bindAll(lake)
    }

    @Test
    fun unknownStoryIdShowsTheFailState() {
        val activity = open("no-such-story")
        // The cast fails if the list's adapter is not a NoDataRecyclerAdapter; in fail mode it
        // holds a single row, as the count check expects.
        val adapter = cards(activity).adapter as NoDataRecyclerAdapter<*, *>
        assertTrue(waitUntil { adapter.mode == NoDataRecyclerAdapter.MODE_FAIL })
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun favouriteAddsAndRemovesTheDiaryEntryAndAskOpensTheAskScreen() {
        val activity = open(FELDBERGBAHN)
        // Called only for its wait, so the menu clicks below act on a loaded story.
        shownTypes(activity)
        val diary = DiaryService_.getInstance(activity)
        assertNull(diary.findByStoryId(FELDBERGBAHN))
        // The favourite item toggles: the first click adds the diary entry and the second removes
        // it again.
        shadowOf(activity).clickMenuItem(R.id.favIcon)
        assertNotNull(diary.findByStoryId(FELDBERGBAHN))
        shadowOf(activity).clickMenuItem(R.id.favIcon)
        assertNull(diary.findByStoryId(FELDBERGBAHN))

        shadowOf(activity).clickMenuItem(R.id.messageIcon)
        val ask = shadowOf(activity).nextStartedActivity
        assertEquals(AskQuestionActivity_::class.java.name, ask.component!!.className)
        // The ask screen receives the story's name in the storyName extra.
        assertEquals("Feldbergbahn", ask.getStringExtra("storyName"))
    }

    @Test
    fun callOnTheAccommodationCardDialsOnceWithAnotherStoryScreenOpenBelow() {
        // Two screens of the same story are stacked, and both stay open; the tap goes to the top
        // one only.
        openStory(ACCOMMODATION)
        val top = openStory(ACCOMMODATION)
        cardView(top, CardTypeEnum.accommodationAction).findViewById<View>(R.id.acc_action_item_layout)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so it drains every activity started through
        // the application; keeping only ACTION_DIAL intents and expecting a one-element list
        // catches a second dial from the screen below.
        val dialled = generateSequence { app.nextStartedActivity }.filter { it.action == Intent.ACTION_DIAL }.map { it.dataString }.toList()
        assertEquals(listOf("tel:+49 7655 12345"), dialled)
    }

    @Test
    fun bookingMarksTheStoryPurchasedAndShowsThePurchaseCard() {
        // The controller is kept so the screen can be paused and resumed around the result
        // delivery below.
        val controller = start(StoryDetailsActivity_::class.java,
            StoryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).storyId(FELDBERGBAHN).get())
        val activity = controller.get()
        shownTypes(activity)
        activity.findViewById<View>(R.id.shopping_button)!!.performClick()
        // The booking is started for a result, so the intent comes from the for-result queue,
        // together with its request code.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WebViewShoppingActivity_::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getStringExtra("externalUrl")!!.startsWith("https://booking.example/de/partner/feldbergbahn?"))

        // The shopping web view reaches the confirmation page and returns the purchase.
        val shopping = start(WebViewShoppingActivity_::class.java, started.intent).get()
        val web = shopping.findViewById<WebView>(R.id.web_view)!!
        assertEquals(started.intent.getStringExtra("externalUrl"), shadowOf(web).lastLoadedUrl)
        // Calling the web view client's onPageFinished directly with a confirmation URL stands for
        // the page load; the shopping screen is then expected to finish with RESULT_OK.
        shadowOf(web).webViewClient.onPageFinished(web, "https://booking.example/de/partner/feldbergbahn#/booking-confirmation")
        assertTrue(shopping.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(shopping).resultCode)

        // Pausing before the result and resuming after follows Android's order, where
        // onActivityResult is delivered before onResume.
        controller.pause()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(shopping).resultIntent)
        controller.resume()
        // After the result the purchase card is expected at position 1, directly after the first
        // card, and the ticket repository marks the story.
        assertTrue(waitUntil { CardTypeEnum.typeForValue(cards(activity).adapter!!.getItemViewType(1)) == CardTypeEnum.storyPurchaseCard })
        assertTrue(CallavelApp.getInstance().getKodeinInstance(TicketRepository::class.java).isStoryMarked(FELDBERGBAHN))
        assertFalse(activity.isFinishing)
    }

    companion object {
        /**
         * Story ids sent as the storyId extra; each is used for the cards its story holds, as the
         * tests above check.
         */
        const val FELDBERGBAHN = "793e366f-750a-469f-bca7-54c9bd0c1fb6"
        const val MATHISLEWEIHER = "c7d675fc-a87b-42ed-b036-098b46a220d4"
        const val HAUS_DER_NATUR = "8df22457-07f5-4359-9762-bb2b64fcafe8"
        const val BADEPARADIES = "a6eb01f6-e2b6-438d-9064-11ea1aec65ea"
        const val TITISEE = "0d6f3e2a-5b1c-4f7e-9a0b-1c2d3e4f5a6b"
        const val ACCOMMODATION = "b1f0c2d3-4e5f-4a6b-8c7d-9e0f1a2b3c4d"
    }
}
