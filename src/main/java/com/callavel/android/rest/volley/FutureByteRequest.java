/*
 * Fetches a raw byte body through Volley and hands the result to a RequestFuture, which callers
 * get from getFuture and can block on. Only status 200 counts as success; the URL is used as
 * given, and cacheDuration is 0 until setCacheDuration is called.
 */
package com.callavel.android.rest.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

public class FutureByteRequest extends Request<byte[]> implements EnhancedRequest {
    /**
     * One future per request; deliverResponse or deliverError completes it.
     */
    private RequestFuture<byte[]> future = RequestFuture.newFuture();
    private int cacheDuration;

    private final VolleyConfig config;

    public FutureByteRequest(VolleyConfig config, int method, String url) {
        super(method, url, null);
        this.config = config;
    }

    @Override
    public int getCacheDuration() {
        return cacheDuration;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        future.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any other status that reaches parsing, for example 204, becomes an error that is
            // sent to the future here; Volley then routes the same error to deliverError, which
            // sends it to the future again.
            if (response.statusCode == 200)
                return Response.success(response.data, config.buildCacheEntry(this, response));
            else {
                VolleyError error = new VolleyError(response);
                future.onErrorResponse(error);
                return Response.error(error);
            }

        } finally {
            long time = System.currentTimeMillis();

        }
    }

    public RequestFuture<byte[]> getFuture() {
        return future;
    }

    @Override
    public void deliverError(VolleyError e) {
        future.onErrorResponse(e);
        super.deliverError(e);
    }

    public void setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setRequestTime(long requestTime) {
        // The request time is not kept.
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }
}
