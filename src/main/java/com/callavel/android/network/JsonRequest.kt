/*
 * Volley request that turns a subclass payload into a JSON body with Gson and decodes the reply
 * into T, by class or by type token. Results reach callers three ways: the RequestFuture for
 * blocking waits, the optional response or error listener, and an EventBus post of the request
 * itself, sticky by default. A fallbackProvider can turn a failure into a normal delivery. The
 * gson field must be assigned before Volley calls getBody or parseNetworkResponse.
 */
package com.callavel.android.network

import com.android.volley.Cache
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.RequestFuture
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus

/**
 * The future also serves as the superclass error listener, and both deliver methods complete it.
 */
abstract class JsonRequest<T : Any>(
        private val clazz: KClass<T>?,
        private val typeToken: TypeToken<T>?,
        method: Int, private var path: String, private var sticky: Boolean = true,
        val future: RequestFuture<T> = RequestFuture.newFuture()
) : Request<T>(method, path, future) {

    fun setSticky(sticky: Boolean) {}

    var baseUrl: String? = null
    var error: VolleyError? = null
    private var errorListener: ((JsonRequest<T>) -> Unit)? = null

    lateinit var gson : Gson

    abstract fun getPayload(): Any?

    var response: T? = null
    var responseListener: ((JsonRequest<T>) -> Unit)? = null

    var whiteLabel: String? = null
    var apiKey: String? = null
    var fallbackProvider: ((JsonRequest<T>) -> T?)? = null

    override fun deliverError(error: VolleyError?) {
        // A non-null fallback is delivered as a success, and returning here skips storing the
        // error, failing the future and the error listener.
        fallbackProvider?.invoke(this)?.let { deliverResponse(it); return }

        this.error = error
        future.onErrorResponse(error)
        // Description of the failed request; the text is not used further.
        error?.networkResponse?.run {
            "$statusCode - ${if (method == Method.GET) "GET" else "POST" } $url: ${this@run.data?.let { String(it) } ?: "no response body"}"
        }

        errorListener?.invoke(this)
        // A sticky post keeps this request as the latest event of its class on the default
        // EventBus, for subscribers that register later.
        if (sticky) EventBus.getDefault().postSticky(this)
        else EventBus.getDefault().post(this)
    }

    override fun deliverResponse(response: T?) {
        this.response = response
        future.onResponse(response)
        responseListener?.invoke(this)

        if (sticky) EventBus.getDefault().postSticky(this)
        else EventBus.getDefault().post(this)
    }

    fun getErrorCallback(): ((JsonRequest<T>) -> Unit)? {
        return errorListener
    }

    override fun getBody(): ByteArray {
        val payload = getPayload()
        // No payload gives an empty body; otherwise the body is the payload's JSON in UTF-8.
        return payload?.let { gson.toJson(it) }?.toByteArray() ?: byteArrayOf()
    }

    override fun getBodyContentType(): String {
        return if (getPayload() != null) "application/json" else super.getBodyContentType()
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = hashMapOf<String, String>()
        apiKey?.run {
            headers["API_KEY"] = this
        }
        return headers
    }

    override fun getParams(): MutableMap<String, String> {
        val params = hashMapOf<String, String>()
        whiteLabel?.run {
            params["wl"] = this
        }
        return params
    }

    /**
     * Both branches put the white label into the wl query parameter, e.g. baseUrl "b", path "p",
     * whiteLabel "x" gives "b/p?wl=x".
     */
    override fun getUrl(): String =
            if(!getParams().containsKey("wl")) "$baseUrl/$path?wl=$whiteLabel"
            else "$baseUrl/$path?wl=${getParams()["wl"]}"


    override fun parseNetworkResponse(response: NetworkResponse?): Response<T>? {
        // clazz is used before typeToken; with neither set the decoded value is null, yet the
        // response still counts as a success.
        val decodedResponse: T? = when {
            clazz != null -> gson.fromJson(
                    InputStreamReader(ByteArrayInputStream(response?.data)),
                    clazz.java
                )
            typeToken != null -> gson.fromJson(
                    InputStreamReader(ByteArrayInputStream(response?.data)),
                    typeToken.type
                )
            else -> null
        }

        // Description of the received response; the text is not used further.
        response?.data?.let { "${ if (method == Method.GET) "GET" else "POST" } $url: ${String(it)}" }

        val entry = response?.let {
            // When header parsing yields no cache entry, one is built from the raw body and
            // headers.
            HttpHeaderParser.parseCacheHeaders(it) ?: Cache.Entry().apply {
                data = it.data
                responseHeaders = it.headers
            }
        }

        return Response.success(decodedResponse, entry)
    }

    fun setErrorListener(errorListener: ((JsonRequest<T>) -> Unit)?) {
        this.errorListener = errorListener
    }

    fun setStickyValue(sticky: Boolean?) {}

}
