package com.callavel.android.wallet.model

/**
 * Remembers the stories the user holds a purchase for: the purchase requests mark every story
 * they receive, and story details ask for the mark. Kept in memory for the app's lifetime (a
 * Kodein singleton).
 */
class TicketRepository {
    private val markedStories = mutableSetOf<String>()

    fun markStory(storyId: String) {
        synchronized(markedStories) { markedStories.add(storyId) }
    }

    fun isStoryMarked(storyId: String): Boolean {
        return synchronized(markedStories) { markedStories.contains(storyId) }
    }
}
