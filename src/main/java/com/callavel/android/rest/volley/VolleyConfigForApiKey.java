/*
 * Adds an API_KEY header, read from the app's string resources, to the base JSON headers; the app
 * reference is injected before first use.
 */
package com.callavel.android.rest.volley;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class VolleyConfigForApiKey extends VolleyConfig {

    @App
    CallavelApp app;

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, since the base map is unmodifiable.
        Map<String, String> defaultHeaders = new HashMap<>();
        defaultHeaders.putAll(super.getHeaders());
        defaultHeaders.put("API_KEY", app.getResources().getString(R.string.api_key));
        return defaultHeaders;
    }
}
