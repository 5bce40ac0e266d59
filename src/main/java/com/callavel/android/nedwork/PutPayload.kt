package com.callavel.android.nedwork

/**
 * Put request that sends the wrapped value as its payload
 */
class PutPayload private constructor(private var value: Any? = null) : JsonPut<Unit>() {

	/**
	 * The request body is whatever value was wrapped, null included.
	 */
	override fun getPayload() = value
}
