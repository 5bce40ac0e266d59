/*
 * Empty class with no members; an instance carries nothing beyond its type.
 */
package com.callavel.android.typeahead.service;

public class TypeAheadCleanHistoryRequest {
}
