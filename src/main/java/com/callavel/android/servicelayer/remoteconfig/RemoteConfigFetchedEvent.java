/*
 * Empty event that RemoteConfigService posts after activation completes.
 */
package com.callavel.android.servicelayer.remoteconfig;

// Events

public class RemoteConfigFetchedEvent {
    public RemoteConfigFetchedEvent() {}
}
