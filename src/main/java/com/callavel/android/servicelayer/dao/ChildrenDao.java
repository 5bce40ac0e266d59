/*
 * Maps Children objects to the three-column CHILDREN table for greenDAO and answers the to-many
 * lookup from an accommodation to its children. The usual hooks bind a child's id, age and
 * accommodation id into a statement, read them back from a cursor and copy the generated row id in
 * after insert. _queryAccommodation_ChildrenList builds one query on first use and gives each
 * later lookup by accommodation id its own per-thread copy of it.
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
 * DAO for table "CHILDREN".
 */
public class ChildrenDao extends AbstractDao<Children, Long> {

    public static final String TABLENAME = "CHILDREN";

    /**
     * Properties of entity Children.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Age = new Property(1, Integer.class, "age", false, "AGE");
        public final static Property AccommodationId = new Property(2, Long.class, "accommodationId", false, "ACCOMMODATION_ID");
    }

    private DaoSession daoSession;

    public ChildrenDao(DaoConfig config) {
        super(config);
    }

    public ChildrenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACCOMMODATION_ID is a plain INTEGER with no foreign-key constraint, so the link to
        // ACCOMMODATION is kept only by the code that sets it.
        db.execSQL("CREATE TABLE " + constraint + "\"CHILDREN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"AGE\" INTEGER," + // 1: age
                "\"ACCOMMODATION_ID\" INTEGER);"); // 2: accommodationId
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Children entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer age = entity.getAge();
        if (age != null) {
            // The age widens to long for bindLong; a null age leaves AGE NULL.
            stmt.bindLong(2, age);
        }
        Long accommodationId = entity.getAccommodationId();
        if (accommodationId != null) {
            stmt.bindLong(3, accommodationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Children readEntity(Cursor cursor, int offset) {
        Children entity = new Children( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Children entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAge(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAccommodationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Children entity, long rowId) {
        // The generated id is copied into the child so getKey can return it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Children entity) {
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
     * Built lazily by the first lookup and then shared by all later ones.
     */
    private Query<Children> accommodation_ChildrenListQuery;

    /** Internal query to resolve the "childrenList" to-many relationship of Accommodation. */
    public List<Children> _queryAccommodation_ChildrenList(Long accommodationId) {
        // The lock lets only one thread build the query; without it, two threads could both see
        // null and each build one.
        synchronized (this) {
            if (accommodation_ChildrenListQuery == null) {
                QueryBuilder<Children> queryBuilder = queryBuilder();
                // The null is only a placeholder that gives the query a parameter at index 0; the
                // real id is set for each call below.
                queryBuilder.where(Properties.AccommodationId.eq(null));
                accommodation_ChildrenListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // cannot disturb a lookup running on another thread.
        Query<Children> query = accommodation_ChildrenListQuery.forCurrentThread();
        // For example, for accommodationId 5 the list holds the rows whose ACCOMMODATION_ID is 5.
        query.setParameter(0, accommodationId);
        return query.list();
    }

}
