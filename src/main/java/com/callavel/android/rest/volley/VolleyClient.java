/*
 * Owns the single Volley RequestQueue through which BasicVolleyRequest and FutureByteRequest are
 * sent. configure must run before enqueue, getBytesFuture or clearCache, which otherwise throw
 * IllegalStateException; it builds the cache and a network on OkHttp3Stack that falls back to
 * cached data for failed GETs, then starts the queue. The VolleyConfigForApiKey bean decides
 * whether responses are cached on disk.
 */
package com.callavel.android.rest.volley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.callavel.android.rest.volley.events.UnauthorizedResponseEvent;
import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.user.UserService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class VolleyClient {
    private static String TAG = "VolleyClient";

    @Bean
    UserService userService;

    @Bean
    VolleyConfigForApiKey apiKeyConfig;

    private RequestQueue requestQueue;

    /**
     * Shared by the queue and the GET fallback in configure; clearCache empties it.
     */
    private Cache cache;

    private boolean configured;

    protected VolleyClient() {
    }

    private void ensureConfigured() {
        if (!configured) {
            throw new IllegalStateException("Did you forget to call configure?");
        }
    }

    /**
     * Matches only BasicVolleyRequest instances whose model class equals the given class exactly;
     * subclasses of it are not cancelled.
     */
    public void cancelRequests(final Class<?> modelClass) {
        // Cancels all requests of this type...
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return (request instanceof BasicVolleyRequest)
                        && ((BasicVolleyRequest) request).getModelClass().equals(modelClass);
            }
        });
    }

    public void clearCache() {
        ensureConfigured();
        cache.clear();
    }

    public void configure(Context context) {

        // 40*1024*1024 gives a disk cache limit of 41,943,040 bytes in the app cache directory;
        // NoCache stores nothing, so clearCache and the fallback then find nothing.
        cache = apiKeyConfig.isResponseCaching() ? new DiskBasedCache(context.getCacheDir(), 40*1024*1024) : new NoCache();

        com.android.volley.Network network = new BasicNetwork(new OkHttp3Stack(null)) {
            @Override
            public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
                try {
                    return super.performRequest(request);
                } catch (Exception e) {
                    e.getMessage();
                    // A failed GET falls back to a cached response, if there is one.
                    if (request.getMethod() == Request.Method.GET) {
                        Cache.Entry entry = cache.get(request.getCacheKey());
                        if (entry != null)
                            return new NetworkResponse(entry.data, entry.responseHeaders);
                    }
                    // Rethrowing compiles because only VolleyError or unchecked exceptions can
                    // reach this catch.
                    throw e;
                }
            }
        };

        // Calling configure again stops the old queue before a new one replaces it.
        if (requestQueue != null)
            requestQueue.stop();

        requestQueue = new RequestQueue(cache, network);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                if (request instanceof EnhancedRequest) {
                    final EnhancedRequest enhancedRequest = (EnhancedRequest) request;
                }
            }
        });

        requestQueue.start();

        // Set last, so a failure while building leaves the client unconfigured.
        configured = true;
    }

    public void enqueue(BasicVolleyRequest<?> request) {
        ensureConfigured();
        request.setRequestTime(System.currentTimeMillis());
        // A cache duration of zero or less turns caching off before the request is queued.
        if (request.getCacheDuration() <= 0)
            request.setShouldCache(false);
        User user = userService.getCurrentUser();
        // getToken is only reached for a VolleyConfigForJsonWebToken request; such a request with
        // no token is never queued, and an UnauthorizedResponseEvent is posted instead.
        if (request.getConfig() instanceof VolleyConfigForJsonWebToken && user.getToken() == null) {
            EventBus.getDefault().post(new UnauthorizedResponseEvent(request));
        } else {
            requestQueue.add(request);
        }
    }

    public RequestFuture<byte[]> getBytesFuture(String url, int durationInSeconds) {
        ensureConfigured();
        // Uses the API-key config and the URL as given, unlike BasicVolleyRequest, which expands
        // URLs through buildUrl.
        FutureByteRequest request = new FutureByteRequest(apiKeyConfig, Request.Method.GET, url);
        request.setRequestTime(System.currentTimeMillis());
        request.setCacheDuration(durationInSeconds);
        if (durationInSeconds <= 0)
            request.setShouldCache(false);

        requestQueue.add(request);
        return request.getFuture();
    }
}
