/*
 * Base for GET requests: with a null payload no JSON body is sent and Volley's default content
 * type stays.
 */
package com.callavel.android.network

import com.android.volley.Request
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

abstract class JsonGet<T : Any>(clazz: KClass<T>?, token: TypeToken<T>?, url: String) : JsonRequest<T>(clazz, token, Request.Method.GET, url) {
    override fun getPayload(): Any? = null
}
