/*
 * Holds the REST settings shared by Volley requests: base endpoint, tenant, response-caching flag,
 * default JSON headers and a Gson instance with lenient number parsing. loadSettings fills the
 * settings from resources and, when connected, from shared preferences; it must run before
 * buildUrl resolves a relative endpoint, since the endpoint stays null until then. buildUrl,
 * createRetryPolicy and buildCacheEntry turn those settings into request URLs, retry behaviour and
 * cache lifetimes.
 */
package com.callavel.android.rest.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.callavel.android.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VolleyConfig {

    private String endpointUrl;
    private String tenant;
    private boolean responseCaching;
    private Gson gson;

    /**
     * Shared by every instance and unmodifiable, so subclasses copy it before adding headers.
     */
    private final static Map<String, String> defaultHeaders;

    static {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-type", String.format("application/json; charset=%s", "utf-8"));
        defaultHeaders = Collections.unmodifiableMap(headers);
    }

    public VolleyConfig() {
        CallavelNumberDeserializer deserializer = new CallavelNumberDeserializer();
        GsonBuilder gb = new GsonBuilder();
        // Number parsing for the four primitive types goes through one CallavelNumberDeserializer,
        // so empty or malformed numeric strings become zero instead of failing the whole parse.
        gb.registerTypeAdapter(Date.class, new DateDeserializer());
        gb.registerTypeAdapter(double.class, deserializer);
        gb.registerTypeAdapter(int.class, deserializer);
        gb.registerTypeAdapter(long.class, deserializer);
        gb.registerTypeAdapter(float.class, deserializer);
        gb.registerTypeAdapter(String.class, new StringDeserializer());
        gson = gb.create();
    }

    public String buildUrl(String endpoint) {
        // Endpoints starting with http are treated as absolute and used as they are; others are
        // appended to the configured base, with a slash inserted when missing.
        StringBuilder url = new StringBuilder(!endpoint.startsWith("http") ? getEndpointUrl() : "");
        if (!endpoint.startsWith("/") && !endpoint.startsWith("http")) url.append("/");
        url.append(endpoint);
        // Example: base B, endpoint users?id=5 and tenant T give B/users?id=5&wl=T; endpoint
        // /users gives B/users?wl=T.
        if (!endpoint.contains("?")) {
            url.append("?");
        }
        else {
            url.append("&");
        }
        // the tenant is always passed as the "wl" query parameter
        url.append("wl="+ getTenant());

        return url.toString();
    }

    public RetryPolicy createRetryPolicy() {
        // 5000 ms initial timeout and three retries; Volley grows the timeout by 1.2 times its
        // current value on each retry.
        return new DefaultRetryPolicy(5000, 3,
                1.20f);
    }

    public Cache.Entry buildCacheEntry(EnhancedRequest request, NetworkResponse response) {

        // When Volley's header parser yields no entry, a bare one holding the body and headers is
        // built so the response can still be cached.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        if (cacheEntry == null) {
            cacheEntry = new Cache.Entry();
            cacheEntry.data = response.data;
            cacheEntry.responseHeaders = response.headers;
        }

        // The server's own expiry is always overridden here: ttl 0 marks the entry as already
        // expired, so it is refetched.
        if (!isResponseCaching()) {
            cacheEntry.ttl = 0;
        }
        else {
            int requestDuration = request.getCacheDuration();
            if (requestDuration > 0) {
                // The request's duration is in seconds: 60 gives now plus 60000 ms.
                cacheEntry.ttl = System.currentTimeMillis() + (requestDuration * 1000L);
            } else {
                cacheEntry.ttl = 0;
            }
        }
        // softTtl equal to ttl means the entry is never served stale while a refresh runs; it is
        // either fresh or expired.
        cacheEntry.softTtl = cacheEntry.ttl;

        return cacheEntry;
    }

    public void loadSettings(Context context, boolean connected) {
        Resources res = context.getResources();
        // Resource strings give the defaults; shared preferences can override them only when
        // connected.
        tenant = res.getString(R.string.settings_tenant);
        endpointUrl = res.getString(R.string.default_url);

        if (connected) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            tenant = sharedPref.getString("pref_key_tenant", tenant);
            responseCaching = sharedPref.getBoolean("pref_key_response_caching", true);
            endpointUrl = sharedPref.getString("pref_key_endpoint_url", endpointUrl);
        } else {
            // Offline, caching is forced on regardless of the stored preference.
            responseCaching = true;
        }
    }

    public Gson getGson() {
        return gson;
    }

    public boolean isResponseCaching() {
        return responseCaching;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public String getTenant() {
        return tenant;
    }

    public Map<String, String> getHeaders() {
        return defaultHeaders;
    }

    /**
     * Parses int, long, double and float values from their string form.
     * Empty or unparsable values yield zero of the requested type; other types yield null.
     */
    public static class CallavelNumberDeserializer implements JsonDeserializer<Number> {

        /**
         * Zero of the matching type for the four supported types, null for any other.
         */
        private Number defaultValue(Type valueType) {
            Number def = null;
            if (Integer.class == valueType || int.class == valueType) {
                def = 0;
            } else if (Long.class == valueType || long.class == valueType) {
                def = 0L;
            } else if (Double.class == valueType || double.class == valueType) {
                def = 0.0;
            } else if (Float.class == valueType || float.class == valueType) {
                def = 0.0f;
            }
            return def;
        }

        @Override
        public Number deserialize(JsonElement json, Type valueType, JsonDeserializationContext context) throws JsonParseException {
            String value = json.getAsString();
            // An empty string counts as zero, not as a parse error.
            if (value == null || value.isEmpty()) return defaultValue(valueType);
            try {
                if (Integer.class == valueType || int.class == valueType) {
                    return Integer.parseInt(value);
                } else if (Long.class == valueType || long.class == valueType) {
                    return Long.parseLong(value);
                } else if (Double.class == valueType || double.class == valueType) {
                    return Double.parseDouble(value);
                } else if (Float.class == valueType || float.class == valueType) {
                    return Float.parseFloat(value);
                }
            }
            catch (NumberFormatException e) {
                return defaultValue(valueType);
            }
            return defaultValue(valueType);
        }
    }

}
