/*
 * Keeps this device's Firebase Cloud Messaging topic subscriptions in line with the user's topic
 * list from the backend. It also writes one topic's subscribed flag back with a PUT. On start, a
 * background coroutine unsubscribes from the topic ids saved last time under "topics" and fetches
 * the current list. It then subscribes only to the topics marked subscribed and saves all fetched
 * ids for the next start.
 */
package com.callavel.android.pushnotif

import android.content.SharedPreferences

import com.callavel.android.AutoInitializable
import com.callavel.android.network.JsonPut
import com.callavel.android.network.Networker
import com.callavel.android.network.get
import com.callavel.android.network.executeRequest
import com.callavel.android.user.UserSvc
import com.callavel.android.utils.awaitTask
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PushNotificationSvc(override val kodein : Kodein) : KodeinAware, AutoInitializable {

    val networker : Networker by instance()
    val userService : UserSvc by instance()
    val sharedPrefernces : SharedPreferences by instance()

    /**
     * With no user id this returns an empty list, so start subscribes to nothing and saves an
     * empty set.
     */
    suspend fun getAllUserTopics() = userService.userId?.let {
        networker.executeRequest(get(object : TypeToken<List<UserTopic>>(){}, "be_ms_user/v02/user/$it/topics"))
    } ?: listOf()

    suspend fun setTopicSubscribed(topicId : String, subscribed : Boolean) {
        val apiPath = "be_ms_user/v02/user/${userService.userId}/topics"
        val userTopic = UserTopic(topicId, null, subscribed)
        networker.executeRequest(object : JsonPut<Any>(Any::class, null, apiPath) {
            override fun getPayload(): Any? = userTopic
        })
    }

    override fun start() {

        val firebaseMessaging = FirebaseMessaging.getInstance()

        GlobalScope.launch {

            // drop the topics stored last time before subscribing to the current ones
            sharedPrefernces.getStringSet("topics", setOf())
                ?.forEach {
                    firebaseMessaging.unsubscribeFromTopic(it).awaitTask()
                }

            val userTopics = getAllUserTopics()

            userTopics
                .forEach {
                    // Unsubscribing before an optional subscribe leaves each topic in the
                    // backend's state; awaitTask runs these calls strictly one after another.
                    firebaseMessaging.unsubscribeFromTopic(it.topicId).awaitTask()
                    if (it.subscribed) firebaseMessaging.subscribeToTopic(it.topicId).awaitTask()
                }

            // Saves every fetched id, subscribed or not, so the next start clears them all.
            sharedPrefernces.edit().putStringSet("topics", userTopics.map { it.topicId }.toSet()).apply()

        }

    }

    override fun initialize() {

    }

}
