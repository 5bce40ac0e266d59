/*
 * Sends a Volley request whose JSON response is deserialized into a WsResponseModel subtype with
 * the Gson instance from VolleyConfig, and delivers it over EventBus. The static factories build
 * GET, POST and PUT requests; the URL, headers, retry policy and cache entry all come from the
 * shared VolleyConfig. On success, parseNetworkResponse fills in return code, source, response
 * time and success before deliverResponse posts the model as a sticky event. On failure,
 * deliverError posts an empty model of the same class with success false, or an
 * UnauthorizedResponseEvent for 401 and 403 when the request does not handle those itself.
 */
package com.callavel.android.rest.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callavel.android.rest.WsResponseModel;
import com.callavel.android.rest.volley.events.UnauthorizedResponseEvent;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BasicVolleyRequest<T extends WsResponseModel> extends Request<T> implements EnhancedRequest {
    private static String TAG = BasicVolleyRequest.class.getName();
    private boolean handleUnauthorizedLocally;
    private final VolleyConfig config;
    private final Class<T> modelClass;
    /**
     * Copied onto every delivered model, on success and on error, through setSource.
     */
    private final Object source;

    /**
     * Stays 180 for requests built through create, createPost and createPut, whose constructor
     * does not set it; a value of zero or less turns caching off.
     */
    private int cacheDuration = 180;

    private Map<String, String> extraHeaders;

    public static <T extends WsResponseModel> BasicVolleyRequest<T> createWithCacheDuration(VolleyConfig config,
                                                                                           String url,
                                                                                           Class<T> responseModelClass, Object source, int cacheDuration, boolean handleUnauthorizedLocally) {
        BasicVolleyRequest<T> result = new BasicVolleyRequest<T>(config, Method.GET, url, responseModelClass, source, cacheDuration, handleUnauthorizedLocally);
        // A duration of zero or less, for example 0, disables Volley caching for this request.
        if (cacheDuration <= 0) {
            result.setShouldCache(false);
        }

        return result;
    }

    public static <T extends WsResponseModel> BasicVolleyRequest<T> create(VolleyConfig config,
                                                                           String url,
                                                                           Class<T> responseModelClass, Object source, boolean handleUnauthorizedLocally) {
        return new BasicVolleyRequest<T>(config, Method.GET, url, responseModelClass, source, handleUnauthorizedLocally);
    }

    public static <T extends WsResponseModel> BasicVolleyRequest<T> createPost(VolleyConfig config,
                                                                               String url,
                                                                               final Object body,
                                                                               Class<T> responseModelClass, Object source, boolean handleUnauthorizedLocally) {
        // The anonymous subclass overrides getBody so the request carries the serialized body
        // object.
        BasicVolleyRequest<T> request = new BasicVolleyRequest<T>(config, Method.POST, url, responseModelClass, source, handleUnauthorizedLocally) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends zero bytes; otherwise the object is converted to JSON with
                    // the config's Gson and encoded as UTF-8.
                    return body == null ? new byte[0] : config.getGson().toJson(body).getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // getBody may only throw AuthFailureError, so the encoding exception is
                    // wrapped in one.
                    throw new AuthFailureError("Unsupported encoding utf-8", uee);
                }
            }

            @Override
            public String getBodyContentType() {
                // Delegates to BasicVolleyRequest, so the body is sent as application/json;
                // charset=utf-8.
                return super.getBodyContentType();
            }
        };
        request.setShouldCache(false);
        return request;
    }

    public static <T extends WsResponseModel> BasicVolleyRequest<T> createPut(VolleyConfig config,
                                                                              String url,
                                                                              final Object body,
                                                                              Class<T> responseModelClass, Object source, boolean handleUnauthorizedLocally) {
        // Same body handling as createPost, but caching is left as the constructor sets it.
        return new BasicVolleyRequest<T>(config, Method.PUT, url, responseModelClass, source, handleUnauthorizedLocally) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return body == null ? new byte[0] : config.getGson().toJson(body).getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    throw new AuthFailureError("Unsupported encoding utf-8", uee);
                }
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }
        };
    }

    @Override
    public int getCacheDuration() {
        return cacheDuration;
    }

    @Override
    protected void deliverResponse(T response) {
        // Posted as a sticky event, so subscribers registering later still receive it.
        EventBus.getDefault().postSticky(response);
    }

    @Override
    public void deliverError(VolleyError e) {
        try {
            // Needs a no-argument constructor on the model class; if reflection fails, nothing is
            // posted and only super.deliverError runs.
            WsResponseModel model = modelClass.newInstance();
            model.setSource(this.source);
            model.setSuccess(false);
            model.setReturnMessage(e.getMessage());
            // Without a network response, as on a timeout or connection failure, the return code
            // stays null, which RequestResultHelper treats as a connection problem.
            if (e.networkResponse != null)
                model.setReturnCode("" + e.networkResponse.statusCode);

            // 401 and 403 are delivered as the model itself if this request handles them locally,
            // otherwise as an UnauthorizedResponseEvent.
            if (e.networkResponse != null && (e.networkResponse.statusCode == 403 || e.networkResponse.statusCode == 401)) {
                if (handleUnauthorizedLocally)
                    EventBus.getDefault().post(model);
                else
                    EventBus.getDefault().post(new UnauthorizedResponseEvent(this));
            } else {
                // Other failures, for example a 500, post the model with return code "500" and
                // success false, without stickiness, unlike successful responses.
                EventBus.getDefault().post(model);
            }

        } catch (InstantiationException e1) {
            e1.getMessage();
        } catch (IllegalAccessException e1) {
            e1.getMessage();
        }
        super.deliverError(e);
    }

    public VolleyConfig getConfig() {
        return config;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    /**
     * With no extra headers the config map is returned as is; otherwise a copy is made so the
     * config's map is not changed, and extra headers replace config entries of the same name.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (this.extraHeaders == null) {
            return config.getHeaders();
        } else {
            Map<String, String> result = new HashMap<>(config.getHeaders());
            result.putAll(this.extraHeaders);
            return result;
        }
    }

    public boolean isUnauthorizedHandledLocally() {
        return handleUnauthorizedLocally;
    }

    @Override
    protected Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            long startTime = System.currentTimeMillis();

            // Set the instream reader to the response...
            ByteArrayInputStream bis = new ByteArrayInputStream(response.data);
            // The body bytes are always decoded as UTF-8, whatever charset the response declares.
            JsonReader reader = new JsonReader(new InputStreamReader(bis, "UTF-8"));

            // Built by the config from the raw response; whether it is null decides the caching
            // switch below.
            Cache.Entry cache = config.buildCacheEntry(this, response);

            long deserializationStartTime = System.currentTimeMillis();

            T result = config.getGson().fromJson(reader, modelClass);
            reader.close();

            // Gson yields null for an empty body, so an empty model is created instead; this needs
            // a no-argument constructor.
            if (result == null)
                result = modelClass.newInstance();

            // A body without a return code takes the HTTP status as text, for example 200 becomes
            // "200".
            if (result.getReturnCode() == null)
                result.setReturnCode("" + response.statusCode);

            result.setSource(this.source);


            boolean responseTimeSet = false;

            if (response.headers != null) {
                // OkHttp adds this header with the time the response arrived, in epoch
                // milliseconds; a missing or non-numeric value falls through to the current time.
                String millis = response.headers.get("OkHttp-Received-Millis");
                if (millis != null) {
                    try {
                        result.setResponseTime(Long.parseLong(millis));
                        responseTimeSet = true;
                    } catch (NumberFormatException nfex) {

                    }
                }
            }

            if (!responseTimeSet) {
                result.setResponseTime(System.currentTimeMillis());
            }


            // success is set to true for every parsed response, whatever the body's own success
            // field held.
            result.setSuccess(true);
            // The value postProcess returns is not used, so overrides must change the passed model
            // in place.
            postProcess(result);

            /*
             * Caching is switched on here when the response has a cache entry and
             * the request has a positive cache duration, even if it was disabled before.
             */
            if (null != cache && cacheDuration > 0 && !this.shouldCache())
                this.setShouldCache(true);

            return Response.success(result, cache);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError("Unsupported response charset: " + this.getUrl(), e));
        } catch (InstantiationException e) {
            return Response.error(new VolleyError("No response found: " + this.getUrl(), e));
        } catch (IllegalAccessException e) {
            return Response.error(new VolleyError("No response found: " + this.getUrl(), e));
        } catch (IOException e) {
            // Reached when closing the reader fails; the URL becomes the error message.
            return Response.error(new VolleyError(this.getUrl(), e));
        } finally {
            long time = System.currentTimeMillis();

        }
    }

    private BasicVolleyRequest(VolleyConfig config, int method, String url, Class<T> responseModelClass, Object source, int cacheDuration, boolean handleUnauthorizedLocally) {
        // The URL is expanded by config.buildUrl, and no error listener is given; errors reach
        // callers through the EventBus posts in deliverError.
        super(method, config.buildUrl(url), null);
        this.modelClass = responseModelClass;
        this.handleUnauthorizedLocally = handleUnauthorizedLocally;
        this.cacheDuration = cacheDuration;
        this.config = config;
        this.source = source;
        // Timeouts and retries come from the config's retry policy, whose current timeout
        // OkHttp3Stack uses to pick a client.
        setRetryPolicy(config.createRetryPolicy());
    }

    private BasicVolleyRequest(VolleyConfig config, int method, String url, Class<T> responseModelClass, Object source, boolean handleUnauthorizedLocally) {
        super(method, config.buildUrl(url), null);
        this.modelClass = responseModelClass;
        this.config = config;
        this.handleUnauthorizedLocally = handleUnauthorizedLocally;
        this.source = source;
        setRetryPolicy(config.createRetryPolicy());
    }

    /**
     * Override this method to provide custom processing for a response.
     *
     * @param response Response model to post-process.
     * @return The response model
     */
    protected T postProcess(T response) {
        return response;
    }

    /**
     * @return The content type for the POST or PUT body. By default it is application/json.
     */
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public void setRequestTime(long requestTime) {
        // The request time is not kept.
    }


}
