/*
 * Wraps one user token, fixed at construction, for a dashboard request.
 */
package com.callavel.android.dashboard;

public class DashboardRestRequest {

    private String userToken;

    public DashboardRestRequest(String token) {
        this.userToken = token;
    }

    public String getUserToken() {
        return userToken;
    }
}
