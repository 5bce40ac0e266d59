package com.callavel.android.stories

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Opens the story [id] of the backend stand-in as StoryDetailsActivity_ and waits for its cards. */
fun openStory(id: String): Activity {
    val intent = StoryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).storyId(id).get()
    val activity = Robolectric.buildActivity(StoryDetailsActivity_::class.java, intent).setup().get()
    assertTrue(waitUntil { (activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount ?: 0) > 3 })
    return activity
}

/** The first card of [type] on the screen's card list, scrolled into view. */
fun cardView(activity: Activity, type: CardTypeEnum): View {
    val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
    val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type.value }
    list.scrollToPosition(position)
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
