/*
 * Drives a story's gallery card through to the full-screen gallery and checks the gallery's page
 * counter under Robolectric. The test opens a story and clicks the second thumbnail. It reads the
 * intent the story screen started and starts the gallery from that same intent, so the tapped
 * position carries over. closeScreens runs after each test to tear the screens down.
 */
package com.callavel.android.reusablecomponents.imagegallery

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.callavel.android.HostedRunner
import com.callavel.android.R
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.cardView
import com.callavel.android.stories.closeScreens
import com.callavel.android.stories.openStory
import com.callavel.android.stories.start
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(HostedRunner::class)
class ImageGalleryActivityTest {

    @After
    fun close() = closeScreens()

    @Test
    fun galleryImageOpensTheGalleryThatCountsTheSwipes() {
        val story = openStory("793e366f-750a-469f-bca7-54c9bd0c1fb6")
        val thumbnails = cardView(story, CardTypeEnum.storyGallery).findViewById<RecyclerView>(R.id.recyclerView)!!
        // Runs pending main-thread work so the RecyclerView has laid out and bound its holders.
        // Without it, findViewHolderForAdapterPosition(1) can return null and the !! fails.
        ShadowLooper.idleMainLooper()
        thumbnails.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.ViewGroup>(R.id.ripple)!!.getChildAt(0).performClick() // the ripple hands its listener to its child
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(ImageGalleryActivity_::class.java.name, intent.component!!.className)

        val gallery = start(ImageGalleryActivity_::class.java, intent).get()
        val counter = gallery.findViewById<TextView>(R.id.textView)!!
        val pager = gallery.findViewById<ViewPager>(R.id.viewPager)!!
        // Position 1 is the second thumbnail tapped above, so the counter shows a one-based "2/3"
        // out of three images.
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", counter.text.toString())
        // Setting currentItem must update the counter before the next line reads it, with no
        // looper run in between.
        pager.currentItem = 2
        assertEquals("3/3", counter.text.toString())
    }
}
