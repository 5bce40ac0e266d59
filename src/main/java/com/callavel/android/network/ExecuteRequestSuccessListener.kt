/*
 * Forwards a request's success to a suspended coroutine: runs the earlier response handler, if
 * any, then resumes the continuation with the request's response.
 */
package com.callavel.android.network

import kotlin.coroutines.Continuation

/**
 * Success listener used for executing requests
 *
 */
internal class ExecuteRequestSuccessListener(
	private val onSuccess: ((JsonRequest<*>) -> Unit)?,
	private val continuation: Continuation<Any?>
) : (JsonRequest<*>) -> Unit {

	override fun invoke(request: JsonRequest<*>) {
		onSuccess?.invoke(request)
		continuation.resumeWith(Result.success(request.response))
	}
}
