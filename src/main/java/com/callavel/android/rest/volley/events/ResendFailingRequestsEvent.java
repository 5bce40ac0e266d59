/*
 * Declares an empty class with no fields or methods, so the type itself is its only content.
 */
package com.callavel.android.rest.volley.events;

public class ResendFailingRequestsEvent {
}
