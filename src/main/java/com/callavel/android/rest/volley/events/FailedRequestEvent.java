/*
 * Holds a BasicVolleyRequest and hands it out through a read-only getter.
 */
package com.callavel.android.rest.volley.events;

import com.callavel.android.rest.volley.BasicVolleyRequest;

public class FailedRequestEvent {
    private BasicVolleyRequest request;

    public BasicVolleyRequest getRequest() {
        return request;
    }
}
