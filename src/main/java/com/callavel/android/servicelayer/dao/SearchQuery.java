/*
 * Holds one saved search string with its creation time and a nullable row key, and carries it
 * between Android components as a Parcelable. The Parcel constructor reads id, query and created
 * in the order writeToParcel writes them, with -1 standing for a null created date.
 */
package com.callavel.android.servicelayer.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One type-ahead query of the search history (row of SEARCH_QUERY).
 */
public class SearchQuery implements Parcelable {

    /**
     * Null until the row is stored and a key is assigned.
     */
    private Long id;
    private String query;
    private Date created;

    public SearchQuery() {
    }

    public SearchQuery(Long id) {
        this.id = id;
    }

    public SearchQuery(Long id, String query, Date created) {
        this.id = id;
        this.query = query;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a parcelled copy is detached.
     */
    protected SearchQuery(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        // readString returns null when null was written, so an unset query stays null.
        query = in.readString();
        long tmpCreated = in.readLong();
        // Example: 0 gives new Date(0), the epoch, not null; only -1 means null.
        created = tmpCreated == -1 ? null : new Date(tmpCreated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date.
        dest.writeValue(id);
        dest.writeString(query);
        // A created time of exactly -1 ms reads back as null.
        dest.writeLong(created != null ? created.getTime() : -1L);
    }

    public static final Parcelable.Creator<SearchQuery> CREATOR = new Parcelable.Creator<SearchQuery>() {
        public SearchQuery createFromParcel(Parcel in) {
            return new SearchQuery(in);
        }

        public SearchQuery[] newArray(int size) {
            return new SearchQuery[size];
        }
    };
}
