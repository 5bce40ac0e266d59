/*
 * Builds a Kodein container holding only a Context and a Gson, and checks that
 * StoryLoader.loadStory returns the bundled dashboard story. The checks cover its id, type and
 * title, its eight cards, a header card first with its first category's title, and a webview card
 * last.
 */
package com.callavel.android.stories.service

import android.app.Application
import android.content.Context
import com.callavel.android.rest.volley.DateDeserializer
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.model.MiniStory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

// StoryLoader needs only a Context and Gson; the app's own start is not part of this job.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryLoaderTest {

    /** Binds what StoryLoader needs the way Kodeiner does. */
    private fun kodein(): Kodein {
        val appContext = RuntimeEnvironment.getApplication().applicationContext
        return Kodein {
            // The application context is bound as a singleton, so every lookup of Context gets the
            // same object.
            bind<Context>() with singleton { appContext }
            bind<Gson>() with singleton {
                val builder = GsonBuilder()
                // The Date adapter lets the story's date fields parse the same way the app's own
                // Gson parses them.
                builder.registerTypeAdapter(Date::class.java, DateDeserializer())
                builder.create()
            }
        }
    }

    @Test
    fun loadStoryReturnsTheBundledDashboard() {
        // loadStory can give null, and ?.story passes that on, so a missing story fails at
        // assertNotNull instead of throwing here.
        val story = StoryLoader(kodein()).loadStory()?.story

        assertNotNull(story)
        assertEquals("649fd829-a9cd-47ed-9a52-15e95b273baf", story!!.storyId)
        assertEquals(MiniStory.StoryTypeEnum.Dashboard, story.storyType)
        assertEquals("Acme App Dashboard", story.title)
        assertEquals(8, story.cards.size)
        assertEquals(CardTypeEnum.dashHeader, story.cards[0].type)
        assertEquals("Mittagessen", story.cards[0].getcJson().dashHeader.categories[0].title)
        // Index 7 is the last of the eight cards checked above.
        assertEquals(CardTypeEnum.dashWebview, story.cards[7].type)
    }
}
