package com.callavel.android.servicelayer.user;

/**
 * Body for creating an anonymous user (no uuid yet) or for a new web token of a stored user.
 */
public class WebTokenPostModelForCreation {
    private String uuid;
    private String deviceToken;

    public WebTokenPostModelForCreation() {
    }

    public WebTokenPostModelForCreation(String uuid, String deviceToken) {
        this.uuid = uuid;
        this.deviceToken = deviceToken;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
