package com.callavel.android.servicelayer.user;

import com.callavel.android.rest.WsResponseModel;

/**
 * Answer to user creation, token generation and logins: the user's uuid, a new web token and,
 * after a login, the user's data. The source is "login", a SocialLoginType or null.
 */
public class WebTokenResponseModel extends WsResponseModel {
    private String uuid;
    private String token;
    private UserWsModel user;

    public WebTokenResponseModel() {
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }

    public UserWsModel getUser() {
        return user;
    }
}
