/*
 * Sets up the Volley request queue that JSON requests run on, and prepares each request before it
 * is queued. reconfigure reads the endpoint URL and tenant from the default preferences and
 * replaces the package-level cache and queue. Its network layer falls back to cached data when a
 * GET fails. enqueue depends on the state reconfigure sets, so initialize must run first.
 */
package com.callavel.android.network

import android.content.Context
import android.preference.PreferenceManager
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.NoCache
import com.callavel.android.AutoInitializable
import com.callavel.android.R
import com.callavel.android.rest.volley.EnhancedRequest
import com.callavel.android.rest.volley.OkHttp3Stack
import com.google.gson.Gson
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class Networker(override val kodein: Kodein, private val c: Context) : KodeinAware, AutoInitializable {

	private lateinit var context: Context
	private var tenant: String? = null
	private var endpointUrl: String? = null
	private val gson by instance<Gson>()

	companion object {

		private const val CACHE_SIZE = 5 * 1024 * 1024 // 5 MB
	}

	fun reconfigure(context: Context, clearCacheForChangedEndpoint: Boolean) {
		this.context = context.applicationContext
		// True gives a 5 MB DiskBasedCache in the app cache directory; false gives NoCache, so the
		// GET fallback below never finds an entry.
		cache = if (clearCacheForChangedEndpoint) DiskBasedCache(context.cacheDir, CACHE_SIZE) else NoCache()
		val pref = PreferenceManager.getDefaultSharedPreferences(context)
		endpointUrl = pref.getString("pref_key_endpoint_url", context.getString(R.string.default_url))
		tenant = pref.getString("settings_tenant", context.getString(R.string.settings_tenant))
		val network = object : BasicNetwork(OkHttp3Stack(null)) { // falls back to the cache when a GET request fails
			override fun performRequest(request: Request<*>): NetworkResponse {
				try {
					return super.performRequest(request)
				} catch (exception: Exception) { // on error, return the cached item if the request is a GET
					if (request.method == Request.Method.GET) {
						// The lookup uses the shared cache chosen above and does not check expiry,
						// so a stale entry is returned along with its stored headers.
						val cacheEntry = cache[request.cacheKey]
						if (cacheEntry != null) return NetworkResponse(cacheEntry.data, cacheEntry.responseHeaders) // if we have a cache entry return it
					}
					throw exception // no cached entry, or the request method is something like POST
				}
			}
		}
		// Stops the previous queue so its dispatcher threads do not keep running alongside the new
		// one.
		if (requestQueueOrNull != null) requestQueue.stop()
		requestQueue = RequestQueue(cache, network).apply {
			addRequestFinishedListener(RequestQueue.RequestFinishedListener<Any> { request ->
				if (request is EnhancedRequest) {
				}
			})
			start()
		}
	}

	override fun initialize() = reconfigure(c, true)

	override fun start() {
	}

	/**
	 * Values already set on the request are kept; only a null tenant, API key or base URL is
	 * filled in.
	 */
	fun <T : Any> enqueue(r: JsonRequest<T>): JsonRequest<T> {
		if (r.whiteLabel == null) r.whiteLabel = tenant
		if (r.apiKey == null) r.apiKey = context.getString(R.string.api_key)
		if (r.baseUrl == null) r.baseUrl = endpointUrl
		r.gson = gson
		// Clearing earlier results lets the same request object be enqueued again without a
		// leftover response or error.
		r.error = null
		r.response = null
		r.setStickyValue(null)
		r.setSticky(false)
		requestQueue.add(r)
		return r
	}
}
