/*
 * Wraps the one BasicVolleyRequest given at construction and returns it unchanged from getRequest,
 * since nothing here reassigns the reference afterwards.
 */
package com.callavel.android.rest.volley.events;

import com.callavel.android.rest.volley.BasicVolleyRequest;

public class UnauthorizedResponseEvent {
    private BasicVolleyRequest request;

    public UnauthorizedResponseEvent(BasicVolleyRequest request) {
        this.request = request;
    }

    public BasicVolleyRequest getRequest() {
        return request;
    }

}
