/*
 * Parses every story in the bundled stories JSON with a Gson that has the app's Date adapter
 * registered. Each story is written into a Parcel and read back, and the copy's id, its cards'
 * JSON and each card's type (checked against the type inside its cJson) are compared with the
 * original.
 */
package com.callavel.android.stories.model

import android.app.Application
import android.os.Parcel
import com.callavel.android.rest.volley.DateDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.Date

// A story survives the parcel (saved state, intents) with all its cards and their payloads.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryParcelTest {

    @Test
    fun everyStoryOfTheBackendSurvivesAParcelRoundTrip() {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
        // The file path is relative to the working directory of the test run.
        val stories = JsonParser.parseString(File("stubs/backend/data_stories.json").readText()).asJsonObject["stories"].asJsonArray
        // Requiring more than ten stories keeps an empty or truncated file from passing the loop
        // without checking anything.
        assertTrue(stories.size() > 10)
        for (json in stories) {
            val story = gson.fromJson(json, Story::class.java)
            val parcel = Parcel.obtain()
            parcel.writeParcelable(story, 0)
            // The read must start from the beginning, so the position written up to is reset
            // first.
            parcel.setDataPosition(0)
            val copy = parcel.readParcelable<Story>(Story::class.java.classLoader)
            parcel.recycle()
            assertEquals(story.storyId, copy!!.storyId)
            // The story title is the failure message, naming the story whose cards changed in the
            // round trip.
            assertEquals(story.title, gson.toJson(story.cards), gson.toJson(copy.cards))
            copy.cards.forEachIndexed { i, card -> assertEquals(story.cards[i].type, card.getcJson().cardType) }
        }
    }
}
