/*
 * Opens the FELDBERGBAHN story, taps its more card and follows the started intent into
 * StoryTableActivity_. It checks the table's row count, some of the texts its laid-out rows show,
 * and that the first row sits below the toolbar. texts gathers the visible strings of a row by
 * walking its view tree.
 */
package com.callavel.android.storytable

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.belowToolbar
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.cardView
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.openStory
import com.callavel.android.stories.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class StoryTableActivityTest {

    @After
    fun close() = closeScreens()

    /**
     * Walks depth-first, keeping each TextView's text unless it is empty and recursing into
     * ViewGroups; a row with "Erwachsene" and "14,00 €" in two TextViews gives both strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun moreCardOpensTheStoryTableWithItsRows() {
        val story = openStory("793e366f-750a-469f-bca7-54c9bd0c1fb6")
        cardView(story, CardTypeEnum.storyMoreCard).findViewById<android.view.ViewGroup>(R.id.ripple)!!.getChildAt(0).performClick() // the ripple hands its listener to its child
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(StoryTableActivity_::class.java.name, intent.component!!.className)

        // The table screen starts from the intent the more card sent, so it receives the extras of
        // that card.
        val table = start(StoryTableActivity_::class.java, intent).get()
        ShadowLooper.idleMainLooper()
        val rows = table.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Two tables: a header and their rows each.
        assertEquals(6, rows.adapter!!.itemCount)
        // Only laid-out children are read, not every adapter item, and containsAll ignores order;
        // the list itself is the failure message.
        val texts = (0 until rows.childCount).flatMap { texts(rows.getChildAt(it)) }
        assertTrue(texts.toString(), texts.containsAll(listOf("Tageskarten", "Erwachsene", "14,00 €", "Kinder")))
        // belowToolbar checks the first row's placement, so the list must not start under the
        // toolbar.
        assertTrue(belowToolbar(rows.getChildAt(0)))
    }
}
