package com.callavel.android.servicelayer.user;

/**
 * The third party a social login's token comes from.
 */
public enum SocialLoginType {
    FACEBOOK,
    QRCODE
}
