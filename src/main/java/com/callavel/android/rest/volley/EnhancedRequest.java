package com.callavel.android.rest.volley;

/**
 * A request that carries a cache duration.
 */
public interface EnhancedRequest {
    /**
     * A value of zero or less means the response is not cached.
     */
    int getCacheDuration();
}
