package com.callavel.android.servicelayer.accommodation.events;

/**
 * Posted sticky by AccommodationService when the current accommodation has changed; views that
 * show it read it again from the service.
 */
public class AccommodationChangeEvent {
}
