/*
 * Adapts Volley's HttpStack to OkHttp: performRequest picks an OkHttpClient by the request's
 * timeout, copies URL, headers, method and body into an OkHttp request, runs it synchronously and
 * wraps the result as an Apache HttpResponse for Volley. Clients are cached in a SparseArray keyed
 * by timeout in milliseconds, with three built at construction. Every request also gets an
 * Accept-Language header limited to "de" or "en".
 */
package com.callavel.android.rest.volley;

import android.util.SparseArray;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * An {@link com.android.volley.toolbox.HttpStack HttpStack} implementation
 * which uses OkHttp as its transport.
 */
public class OkHttp3Stack implements HttpStack {
    /**
     * Languages the Accept-Language header may carry; any other device language is replaced by
     * "de".
     */
    private static final Set<String> SUPPORTED_LANGUAGES = new HashSet<>();

    static {
        SUPPORTED_LANGUAGES.add("de");
        SUPPORTED_LANGUAGES.add("en");
    }

    /**
     * Added as a network interceptor to every client; null means none.
     */
    private final Interceptor interceptor;
    
    /**
     * Holds only the clients created in the constructor; getClient does not add to it.
     */
    private SparseArray<OkHttpClient> clientCache = new SparseArray<>();

    public OkHttp3Stack(Interceptor interceptor) {
        this.interceptor = interceptor;

        // Base timeout of 15000ms, then two further timeouts each grown by a factor of 1.2.
        int defaultTimeout = 15000;
        // From 15000 this gives timeout1 = 15000 + 18000 = 33000 and timeout2 = 33000 + 39600 =
        // 72600; a request whose getTimeoutMs equals one of these reuses that client.
        int timeout1 = (int) (defaultTimeout + (defaultTimeout * 1.2F));
        int timeout2 = (int) (timeout1 + (timeout1 * 1.2F));


        // Just put in these default clients...
        // Other clients will be created on-demand...
        clientCache.put(defaultTimeout, createClient(defaultTimeout));
        clientCache.put(timeout1, createClient(timeout1));
        clientCache.put(timeout2, createClient(timeout2));
    }

    private OkHttpClient createClient(int timeoutMs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (interceptor != null) builder.addNetworkInterceptor(interceptor);
        // Connect, read and write timeouts all take the same value.
        builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        OkHttpClient client = builder.build();
        return client;
    }

    private static RequestBody createRequestBody(Request request) throws AuthFailureError {
        // Calls getBody, so BasicVolleyRequest's JSON serialization happens here.
        final byte[] body = request.getBody();
        // Returns an empty RequestBody when the request has no body.
        if (body == null) return RequestBody.create(null, new byte[0]);

        // Otherwise the media type comes from getBodyContentType, for BasicVolleyRequest
        // application/json; charset=utf-8.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static HttpEntity createHttpEntity(Response okHttpResponse) throws IOException {
        final BasicHttpEntity entity = new BasicHttpEntity();
        final ResponseBody body = okHttpResponse.body();

        // The body is passed on as an unread stream; Volley reads it after performRequest returns.
        entity.setContent(body.byteStream());
        // contentLength is -1 when OkHttp does not know the length.
        entity.setContentLength(body.contentLength());
        // Null when the response has no Content-Encoding header.
        entity.setContentEncoding(okHttpResponse.header("Content-Encoding"));

        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        return entity;
    }

    private String getAcceptLanguage() {
        String language = Locale.getDefault().getLanguage();
        // For example a device set to French yields "de", and one set to English yields "en".
        return !SUPPORTED_LANGUAGES.contains(language) ? "de" : language;
    }

    /**
     * Maps OkHttp's protocol enum to the Apache version used in the status line; any other
     * protocol throws IllegalAccessError.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                throw new IllegalAccessError("Unkwown protocol");
        }
    }

    /**
     * Maps each Volley method constant onto the OkHttp builder; only POST, PUT and PATCH read the
     * body, and an unknown constant throws IllegalStateException.
     */
    @SuppressWarnings("deprecation")
    private static void applyRequestMethod(okhttp3.Request.Builder builder, Request<?> request) throws IOException,
            AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                // With no legacy POST body the builder keeps OkHttp's default GET.
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request
                            .getPostBodyContentType()), postBody));
                }
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Returns the cached client on an exact timeout match; any other value, for example 20000,
     * builds a new client on each call.
     */
    public OkHttpClient getClient(int timeoutMs) {
        OkHttpClient okHttpClient = clientCache.get(timeoutMs);
        if (okHttpClient != null) {
           return  okHttpClient;
        }

        return createClient(timeoutMs);
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException,
            AuthFailureError {

        // The client is chosen by getTimeoutMs, which the request's retry policy supplies.
        OkHttpClient client = getClient(request.getTimeoutMs());

        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());

        // Request language based on the device's language
        okHttpRequestBuilder.addHeader("Accept-Language", getAcceptLanguage());

        // Request headers follow Accept-Language and Volley's additionalHeaders come last;
        // addHeader appends, so a name present in both maps is sent twice rather than replaced.
        Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        applyRequestMethod(okHttpRequestBuilder, request);

        // execute blocks the calling thread until the response headers arrive or a timeout raises
        // IOException.
        Response okHttpResponse = client.newCall(okHttpRequestBuilder.build()).execute();

        StatusLine responseStatus = new BasicStatusLine(toProtocolVersion(okHttpResponse.protocol()), okHttpResponse.code(), okHttpResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(createHttpEntity(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i), value = responseHeaders.value(i);
            // Headers are copied one by one, keeping repeated names as separate entries.
            if (name != null) {
                response.addHeader(new BasicHeader(name, value));
            }
        }

        return response;
    }
}
