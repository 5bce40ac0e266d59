package com.callavel.android.nedwork

import com.android.volley.Cache
import com.android.volley.RequestQueue
import com.callavel.android.CallavelApp
import com.google.gson.reflect.TypeToken
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * This is top-level so the fallback network and the queue share one cache; each reconfigure
 * replaces it.
 */
internal lateinit var cache: Cache

internal lateinit var requestQueue: RequestQueue

/**
 * This is null until the first reconfigure, because reading the lateinit property before that
 * would throw.
 */
internal val requestQueueOrNull get() = if (::requestQueue.isInitialized) requestQueue else null

fun <T : Any> get(typeToken: TypeToken<T>, url: String) = object : JsonGet<T>(null, typeToken, url) {}

fun Nedworker.Companion.getNedworker(): Nedworker = CallavelApp.getInstance().kodein.direct.instance<Nedworker>()
