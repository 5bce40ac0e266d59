package com.callavel.android.network

/**
 * Put request that sends the wrapped value as its payload
 */
class PutPayload private constructor(url: String, private var value: Any? = null) : JsonPut<Unit>(Unit::class, null, url) {

	/**
	 * The request body is whatever value was wrapped, null included.
	 */
	override fun getPayload(): Any? = value
}
