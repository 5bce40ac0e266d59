/*
 * Carries no data; only the event's type has meaning.
 */
package com.callavel.android.chat.services;

public class SynchroniseMessagesEvent {

    public SynchroniseMessagesEvent() {
    }
}
