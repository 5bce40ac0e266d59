/*
 * Empty class with no members; it declares nothing to call.
 */
package com.callavel.android.utils;

public class CompatUtil {
}
