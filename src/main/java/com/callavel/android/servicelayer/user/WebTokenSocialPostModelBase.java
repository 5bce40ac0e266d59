package com.callavel.android.servicelayer.user;

/**
 * Login body of a social login: the third party and the token it gave (Facebook access token or
 * the scanned QR code).
 */
public class WebTokenSocialPostModelBase {
    private SocialLoginType loginType;
    private String token;

    public WebTokenSocialPostModelBase() {
    }

    public SocialLoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(SocialLoginType loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
