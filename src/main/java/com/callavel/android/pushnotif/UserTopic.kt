/*
 * Carries one user topic with its subscribed flag, mapped by Gson.
 */
package com.callavel.android.pushnotif

import androidx.annotation.Keep

@Keep
data class UserTopic (var topicId : String, var topicName : String?, var subscribed : Boolean)
