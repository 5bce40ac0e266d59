/*
 * Names two authentication types, API_KEY and API_KEY_USER_TOKEN.
 */
package com.callavel.android.rest.volley;

public enum VolleyAuthenticationType {
    API_KEY,
    API_KEY_USER_TOKEN,
}
