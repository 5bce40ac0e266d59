/*
 * Extends the API-key headers with a JWT header carrying the current user's token, read from the
 * user service on every getHeaders call.
 */
package com.callavel.android.rest.volley;

import android.text.TextUtils;

import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.user.UserService;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class VolleyConfigForJsonWebToken extends VolleyConfigForApiKey {

    @Bean
    UserService userService;

    @Override
    public Map<String, String> getHeaders() {
        // Requires a current user: getToken is called on the result without a null check.
        User user = userService.getUser();

        Map<String, String> defaultHeaders = new HashMap<>();
        defaultHeaders.putAll(super.getHeaders());
        // A null or empty token sends the placeholder dummy instead of omitting the header.
        if (TextUtils.isEmpty(user.getToken())) {
            defaultHeaders.put("JWT", "dummy");
        } else {
            defaultHeaders.put("JWT", user.getToken());
        }

        defaultHeaders.putAll(super.getHeaders());
        return defaultHeaders;
    }
}
