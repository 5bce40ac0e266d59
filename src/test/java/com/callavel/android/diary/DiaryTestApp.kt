package com.callavel.android.diary

import android.database.sqlite.SQLiteOpenHelper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.callavel.android.dashboard.DashboardActivity_
import com.callavel.android.servicelayer.db.DbManager
import com.callavel.android.servicelayer.db.DbManager_
import com.callavel.android.servicelayer.diary.DiaryService
import com.callavel.android.servicelayer.diary.DiaryService_
import com.callavel.android.stories.model.MiniStory
import com.callavel.android.stories.model.Story
import com.google.android.material.navigation.NavigationView
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app started for a diary test: the home screen and the diary service of its database. */
class DiaryTestApp {
    val activity: DashboardActivity_
    val diary: DiaryService

    init {
        activity = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // requests sent before the new user's token came in are refused and not sent again
        com.callavel.android.waitUntil { com.callavel.android.servicelayer.user.UserService_.getInstance_(activity).userToken != null }
        diary = DiaryService_.getInstance(activity)
    }

    /** Likes a story of the stand-in's data, as the swiper's like and the story's favourite do. */
    fun like(id: String, title: String): Long = diary.saveStory(Story().apply {
        storyId = id
        this.title = title
        storyType = MiniStory.StoryTypeEnum.Poi
        latitude = "47.862269"
        longitude = "8.036284"
    })

    /** Opens the diary from the drawer. */
    fun openDiary(): DiaryFragment {
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_diary, 0)
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag(DiaryFragment_::class.java.name) as DiaryFragment
    }

    /** Opens the diary and gives its first page's list (all entries). */
    fun openDiaryList(): RecyclerView = openDiary().listFragments["Favourites"]!!.recyclerView

    companion object {
        const val FELDBERGBAHN = "793e366f-750a-469f-bca7-54c9bd0c1fb6"
        const val FELDBERGTURM = "a37cf696-0860-48e7-9ad2-5bae79837f34"

        private val SINGLETONS = listOf("rest.RequestResultHelper_", "rest.volley.VolleyFailedRequestsManager_",
            "rest.volley.VolleyClient_", "rest.volley.VolleyConfigForJsonWebToken_", "rest.volley.VolleyConfigForApiKey_",
            "stories.toolbareffects.GetTopCellPosition_", "stories.service.StoryCardCleaner_", "chat.services.ChatService_",
            "chat.services.ChatDataBaseService_", "events.mainpage.EventHelper_", "servicelayer.user.UserService_",
            "servicelayer.remoteconfig.RemoteConfigService_", "servicelayer.busevent.BusEventConfigurer_",
            "servicelayer.preferences.PreferencesService_", "servicelayer.tracking.MixPanelService_",
            "servicelayer.db.DbManager_", "servicelayer.diary.DiaryService_", "rest.volley.VolleyRequests_",
            "servicelayer.cache.CallavelLruCache_", "servicelayer.accommodation.AccommodationService_",
            "typeahead.service.TypeAheadHistoryService_", "utils.ImageService_")

        /**
         * Drops the app's singletons (beans and the event bus), which live as long as the test JVM, and
         * its database file (with the user), so that the next test's app builds its own as a new
         * user's (@BeforeClass and @After).
         */
        fun reset() {
            DbManager_::class.java.getDeclaredField("instance_").apply { isAccessible = true }.get(null)?.let {
                DbManager::class.java.getDeclaredField("helper").apply { isAccessible = true }.let { f -> (f.get(it) as SQLiteOpenHelper).close() }
                RuntimeEnvironment.getApplication().deleteDatabase("callavel-db")
            }
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            SINGLETONS.forEach { name ->
                Class.forName("com.callavel.android.$name").declaredFields.filter { it.name.startsWith("instance") }
                    .forEach { it.isAccessible = true; it.set(null, null) }
            }
        }

        /** The titles of the diary rows a list shows. */
        fun titles(list: RecyclerView): List<String> = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.diary_entry_title_textview)!!.text.toString()
        }

        /** A tap by touch on a list row (the lists take taps through RecyclerItemClickListener). */
        fun tapRow(list: RecyclerView, position: Int) {
            val row: View = list.findViewHolderForAdapterPosition(position)!!.itemView
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                val event = MotionEvent.obtain(0, 10, action, row.left + row.width / 2f, row.top + row.height / 2f, 0)
                list.dispatchTouchEvent(event)
                event.recycle()
            }
            ShadowLooper.idleMainLooper()
        }
    }
}
