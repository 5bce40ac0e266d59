/*
 * Builds stories from small JSON strings and runs StoryCardCleaner_'s filterCards, mergeTextCards
 * and removeEmptyTitles on them. The first test checks filterCards against the renderers
 * registered in AbstractStoryAdapter's delegates, one card type at a time. The other two tests
 * check which cards the filter drops or renames, and how text cards are merged and titles removed.
 */
package com.callavel.android.stories.service

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.callavel.android.HostedRunner
import com.callavel.android.reusablecomponents.recyclerview.AdapterDelegatesManager
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.containers.AbstractStoryAdapter
import com.callavel.android.stories.model.Story
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(HostedRunner::class)
class StoryCardCleanerTest {

    init {
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val cleaner = StoryCardCleaner_.getInstance_(activity)

    /**
     * Example: card("storyText", """{"value":"a"}""") gives
     * {"type":"storyText","cJson":{"type":"storyText","storyText":{"value":"a"}}}, the payload
     * being keyed by the type name.
     */
    private fun card(type: Any, payload: String = "{}") = """{"type":"$type","cJson":{"type":"$type","$type":$payload}}"""

    private fun story(type: String, vararg cards: String): Story =
        Gson().fromJson("""{"type":"$type","cards":[${cards.joinToString(",")}]}""", Story::class.java)

    private fun text(value: String) = card("storyText", """{"value":"$value"}""")

    @Test
    fun theWhitelistLetsThroughExactlyTheTypesThatHaveARenderer() {
        // The private field is read by reflection, so renaming delegatesManager breaks this test.
        val field = AbstractStoryAdapter::class.java.getDeclaredField("delegatesManager").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val delegates = field.get(AbstractStoryAdapter(activity)) as AdapterDelegatesManager<Story, View>
        // Added by the screens after cleaning / kept only under a condition of their own (below).
        val skip = setOf(CardTypeEnum.dashPurchaseCard, CardTypeEnum.storyPurchaseCard, CardTypeEnum.dashSwiper,
            CardTypeEnum.dashAccommodation)
        for (type in CardTypeEnum.values().filter { it !in skip }) {
            val story = story("Poi", card(type))
            // A type counts as rendered when the delegates give a view type for the one-card story
            // without throwing.
            val rendered = runCatching { delegates.getItemViewType(story, 0) }.isSuccess
            // With both flags false, the cleaner must keep the lone card exactly when it is
            // rendered; the type name is the failure message.
            assertEquals(type.name, rendered, cleaner.filterCards(story, false, false).cards.isNotEmpty())
        }
    }

    @Test
    fun filterDropsTheDashboardMapEmptySwipersAndTurnsDashWebviewsIntoStoryWebviews() {
        // Of these five cards only dashWebview survives the filter with both flags false.
        val dashboard = cleaner.filterCards(story("Dashboard", card("dashMap"), card("dashSwiper", """{"stories":[]}"""),
            card("dashAccommodation"), card("dashWebview"), card("bookingAction")), false, false)
        assertEquals(listOf(CardTypeEnum.dashWebview), dashboard.cards.map { it.type })
        // With the first flag true, dashMap is kept and dashWebview becomes storyWebview.
        val virtual = cleaner.filterCards(story("Virtual", card("dashMap"), card("dashWebview")), true, false)
        assertEquals(listOf(CardTypeEnum.dashMap, CardTypeEnum.storyWebview), virtual.cards.map { it.type })
    }

    @Test
    fun textsAreMergedTheWeatherGetsAHeaderAndEmptyTitlesGo() {
        val story = story("Poi", card("storyTitle"), text("a"), text("b"), card("storyWeather"), text("c"))
        // The story object is read afterwards, so the assertions rely on both calls changing it.
        // The trace: the empty title goes, a and b merge into one text, a content header is put
        // before the weather card, and c stays on its own.
        cleaner.removeEmptyTitles(cleaner.mergeTextCards(story, activity))
        assertEquals(listOf(CardTypeEnum.storyText, CardTypeEnum.storyContentHeader, CardTypeEnum.storyWeather, CardTypeEnum.storyText),
            story.cards.map { it.type })
        assertEquals("a\n\nb", story.cards[0].getcJson().storyText.value)
        assertEquals("c", story.cards[3].getcJson().storyText.value)
    }
}
