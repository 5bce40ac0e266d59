/*
 * Maps OpenTimes objects to rows of OPEN_TIMES for greenDAO, using four columns whose order equals
 * the Properties ordinals and the cursor offsets. bindValues writes dates as epoch milliseconds,
 * and readEntity rebuilds them with new Date, keeping SQL NULL as null.
 * _queryDiaryEntry_OpenTimesList fetches the slots of one diary entry through a query that is
 * built once under a lock and copied for each thread.
 */
package com.callavel.android.servicelayer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "OPEN_TIMES".
 */
public class OpenTimesDao extends AbstractDao<OpenTimes, Long> {

    public static final String TABLENAME = "OPEN_TIMES";

    /**
     * Properties of entity OpenTimes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * START and END are INTEGER columns that hold Date.getTime() values.
         */
        public final static Property Start = new Property(1, java.util.Date.class, "start", false, "START");
        public final static Property End = new Property(2, java.util.Date.class, "end", false, "END");
        public final static Property DiaryEntryId = new Property(3, Long.class, "diaryEntryId", false, "DIARY_ENTRY_ID");
    }

    private DaoSession daoSession;

    public OpenTimesDao(DaoConfig config) {
        super(config);
    }

    public OpenTimesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // END is quoted because it is an SQL keyword; unquoted, the CREATE TABLE statement would
        // not parse.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_TIMES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"START\" INTEGER," + // 1: start
                "\"END\" INTEGER," + // 2: end
                "\"DIARY_ENTRY_ID\" INTEGER);"); // 3: diaryEntryId
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OpenTimes entity) {
        // The statement is reused, so without this a null start would keep the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date start = entity.getStart();
        if (start != null) {
            // Example: a start of new Date(3600000) is stored as 3600000.
            stmt.bindLong(2, start.getTime());
        }
        java.util.Date end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(3, end.getTime());
        }
        Long diaryEntryId = entity.getDiaryEntryId();
        if (diaryEntryId != null) {
            stmt.bindLong(4, diaryEntryId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OpenTimes readEntity(Cursor cursor, int offset) {
        // Order is id, start, end, diaryEntryId, matching the four-argument constructor.
        OpenTimes entity = new OpenTimes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)),
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OpenTimes entity, int offset) {
        // Overwrites every field of the given instance, so a NULL column resets that field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEnd(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setDiaryEntryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(OpenTimes entity, long rowId) {
        // Copies the generated key back so that later update or delete calls address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OpenTimes entity) {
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

    /**
     * Created on first use and reused by all later calls.
     */
    private Query<OpenTimes> diaryEntry_OpenTimesListQuery;

    /** Internal query to resolve the "openTimesList" to-many relationship of DiaryEntry. */
    public List<OpenTimes> _queryDiaryEntry_OpenTimesList(Long diaryEntryId) {
        // The check and the assignment happen under the DAO's lock, so concurrent first calls
        // build the query only once.
        synchronized (this) {
            if (diaryEntry_OpenTimesListQuery == null) {
                QueryBuilder<OpenTimes> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0 and is replaced by setParameter below.
                queryBuilder.where(Properties.DiaryEntryId.eq(null));
                diaryEntry_OpenTimesListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so one thread's parameter does not leak into
        // another thread's call.
        Query<OpenTimes> query = diaryEntry_OpenTimesListQuery.forCurrentThread();
        query.setParameter(0, diaryEntryId);
        // Returns every matching row at once as a list.
        return query.list();
    }

}
