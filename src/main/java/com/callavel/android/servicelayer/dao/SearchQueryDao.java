/*
 * Maps SearchQuery entities to rows of the SEARCH_QUERY table for greenDAO's AbstractDao.
 * createTable builds the table, bindValues writes an entity into an insert statement, and readKey
 * and readEntity turn cursor columns back into keys and entities. All of them share one column
 * order: property ordinal n is cursor column offset+n and statement parameter n+1. So the CREATE
 * TABLE text, the Properties ordinals and each bind or read must change together.
 */
package com.callavel.android.servicelayer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_QUERY".
 */
public class SearchQueryDao extends AbstractDao<SearchQuery, Long> {

    public static final String TABLENAME = "SEARCH_QUERY";

    /**
     * Properties of entity SearchQuery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Query = new Property(1, String.class, "query", false, "QUERY");
        public final static Property Created = new Property(2, java.util.Date.class, "created", false, "CREATED");
    }

    private DaoSession daoSession;

    public SearchQueryDao(DaoConfig config) {
        super(config);
    }

    public SearchQueryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing SEARCH_QUERY table is left alone instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_QUERY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"QUERY\" TEXT," + // 1: query
                "\"CREATED\" INTEGER);"); // 2: created
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchQuery entity) {
        // The compiled statement is reused for each insert, so earlier values must be cleared; any
        // parameter the null checks below skip then goes in as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns the next key.
            stmt.bindLong(1, id);
        }
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(2, query);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            // Stored as epoch milliseconds; for example, a Date one second after the epoch becomes
            // 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(3, created.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchQuery readEntity(Cursor cursor, int offset) {
        SearchQuery entity = new SearchQuery( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchQuery entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuery(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchQuery entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes of
        // this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchQuery entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
