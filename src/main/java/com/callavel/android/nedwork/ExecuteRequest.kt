package com.callavel.android.nedwork

import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Enqueues the request and suspends until it is answered: resumes with the response, or throws
 * the request's VolleyError.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Nedworker.executeRequest(request: JsonRequest<T>): T? {
	val onError = Ref.ObjectRef<((JsonRequest<*>) -> Unit)?>()
	return suspendCoroutine<Any?> { continuation ->
		request.setResponseListener(ExecuteRequestSuccessListener(null, continuation))
		request.setErrorListener(ExecuteRequestErrorListener(onError, continuation))
		enqueue(request)
	} as T?
}
