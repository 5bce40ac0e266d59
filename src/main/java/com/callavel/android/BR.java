/*
 * Declares an empty class in the app package with no members.
 */
package com.callavel.android;

public class BR {
}
