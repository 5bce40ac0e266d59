package com.callavel.android.servicelayer.accommodation.events;

/**
 * Asks AccommodationService to sync the current accommodation with the web service.
 */
public class AccommodationSyncEvent {
}
