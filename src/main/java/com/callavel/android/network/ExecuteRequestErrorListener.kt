/*
 * Forwards a request failure to a suspended coroutine: runs the earlier error handler held in the
 * reference, then resumes the continuation with the request's error.
 */
package com.callavel.android.network

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Error listener used for executing requests
 *
 */
internal class ExecuteRequestErrorListener(
	private val onError: Ref.ObjectRef<((JsonRequest<*>) -> Unit)?>,
	private val continuation: Continuation<Any?>
) : (JsonRequest<*>) -> Unit {

	override fun invoke(request: JsonRequest<*>) {
		onError.element?.invoke(request)
		request.error?.also {
			continuation.resumeWith(Result.failure(it))
		}
	}
}
