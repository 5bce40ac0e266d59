/*
 * Carries one search query string, fixed at construction and only readable afterwards.
 */
package com.callavel.android.typeahead;

public class TypeAheadRestRequest {

    private String query;

    public TypeAheadRestRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
