package com.callavel.android.servicelayer.user;

import com.callavel.android.rest.WsResponseModel;

/**
 * Answer to the user update; only the common response fields.
 */
public class PostUserDataToWsResponse extends WsResponseModel {

    public PostUserDataToWsResponse() {
    }
}
