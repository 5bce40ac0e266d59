package com.callavel.android.stories

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.callavel.android.servicelayer.user.UserService_
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

private val opened = mutableListOf<ActivityController<*>>()

/**
 * Starts [activity] with [intent] once the app's user has its token (a request sent before that is
 * refused, as on a first start); [closeScreens] stops it again after the test.
 */
fun <T : Activity> start(activity: Class<T>, intent: Intent? = null): ActivityController<T> {
    val users = UserService_.getInstance_(RuntimeEnvironment.getApplication())
    assertTrue(waitUntil { users.userToken != null })
    return Robolectric.buildActivity(activity, intent).setup().also { opened.add(it) }
}

/** Stops the screens the test started, so that they leave the event bus to the next test. */
fun closeScreens() {
    opened.forEach { runCatching { it.pause().stop().destroy() } }
    opened.clear()
}

/** Opens the story [id] of the backend stand-in as StoryDetailsActivity_ and waits for its cards. */
fun openStory(id: String): Activity {
    val intent = StoryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).storyId(id).get()
    val activity = start(StoryDetailsActivity_::class.java, intent).get()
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
