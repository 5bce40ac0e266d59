/*
 * Carries no data, so the object's type is its only content.
 */
package com.callavel.android.login.busevents;

public class SessionExpiredEvent {

    public SessionExpiredEvent() {
    }

}
