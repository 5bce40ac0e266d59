package com.callavel.android.network

import com.android.volley.Cache
import com.android.volley.RequestQueue
import com.callavel.android.CallavelApp
import com.google.gson.reflect.TypeToken
import org.kodein.di.direct
import org.kodein.di.generic.instance
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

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

fun Networker.Companion.get(): Networker = CallavelApp.getInstance().kodein.direct.instance<Networker>()

/**
 * Enqueues the request and suspends until it is answered: a response resumes with the decoded
 * value, an error is thrown. Listeners already set on the request still run first.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Networker.executeRequest(request: JsonRequest<T>): T? {
	val onError = Ref.ObjectRef<((JsonRequest<*>) -> Unit)?>()
	onError.element = request.getErrorCallback() as ((JsonRequest<*>) -> Unit)?
	val onSuccess = request.responseListener as ((JsonRequest<*>) -> Unit)?
	return suspendCoroutine { continuation ->
		val c = continuation as Continuation<Any?>
		request.responseListener = ExecuteRequestSuccessListener(onSuccess, c)
		request.setErrorListener(ExecuteRequestErrorListener(onError, c))
		enqueue(request)
	}
}
