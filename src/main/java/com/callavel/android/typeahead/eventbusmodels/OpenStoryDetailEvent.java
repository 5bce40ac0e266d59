/*
 * Empty class with no fields or methods; an instance carries nothing beyond its type.
 */
package com.callavel.android.typeahead.eventbusmodels;

public class OpenStoryDetailEvent {
}
