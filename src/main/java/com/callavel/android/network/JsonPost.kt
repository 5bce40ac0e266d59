/*
 * Base for POST requests; subclasses supply the JSON body through getPayload.
 */
package com.callavel.android.network

import com.android.volley.Request
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

abstract class JsonPost<T : Any>(clazz: KClass<T>, token: TypeToken<T>?, url: String) : JsonRequest<T>(clazz, token, Request.Method.POST, url)
