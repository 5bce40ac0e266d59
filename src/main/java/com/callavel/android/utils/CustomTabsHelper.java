/*
 * Has only a private constructor, so it cannot be instantiated from outside and offers nothing to
 * call.
 */
package com.callavel.android.utils;

public class CustomTabsHelper {

    private CustomTabsHelper(){}
}
