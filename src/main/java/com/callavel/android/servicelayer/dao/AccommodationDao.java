/*
 * Maps Accommodation objects to rows of the ACCOMMODATION SQLite table for greenDAO's AbstractDao,
 * which runs insert, update, load and delete and calls back into the hooks here. createTable
 * builds the twelve columns. bindValues writes an entity's fields into a prepared statement, and
 * the two readEntity methods turn a cursor row back into an entity, so all three must keep the
 * same column order as Properties. Dates are kept as epoch milliseconds and booleans as 1 or 0.
 * After an insert the generated row id is written back into the entity, and each entity the
 * framework attaches receives the DaoSession held here.
 */
package com.callavel.android.servicelayer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACCOMMODATION".
 */
public class AccommodationDao extends AbstractDao<Accommodation, Long> {

    /**
     * Name of the table; createTable spells it out again as a literal, so a rename must change
     * both places.
     */
    public static final String TABLENAME = "ACCOMMODATION";

    /**
     * Properties of entity Accommodation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) mapped to "_id". Each ordinal is the cursor
         * column read at offset + ordinal and is one less than the bind index in bindValues; for
         * example Lat has ordinal 6, is read at offset + 6 and is bound at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property StoryId = new Property(2, String.class, "storyId", false, "STORY_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Lat = new Property(6, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(7, Double.class, "lon", false, "LON");
        /**
         * Dates are stored as INTEGER milliseconds since the epoch, written from Date.getTime and
         * rebuilt with new Date(long).
         */
        public final static Property Arrival = new Property(8, java.util.Date.class, "arrival", false, "ARRIVAL");
        public final static Property Departure = new Property(9, java.util.Date.class, "departure", false, "DEPARTURE");
        /**
         * This is the only property declared as a primitive int; its column is NOT NULL and
         * bindValues binds it without a null check.
         */
        public final static Property Adults = new Property(10, int.class, "adults", false, "ADULTS");
        public final static Property Removed = new Property(11, Boolean.class, "removed", false, "REMOVED");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to each attached entity, so
     * with the one-argument constructor entities receive null.
     */
    private DaoSession daoSession;

    public AccommodationDao(DaoConfig config) {
        super(config);
    }

    public AccommodationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "ACCOMMODATION" (...),
        // which does nothing when the table already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOMMODATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"STORY_ID\" TEXT," + // 2: storyId
                "\"TITLE\" TEXT," + // 3: title
                "\"ADDRESS\" TEXT," + // 4: address
                "\"IMAGE_URL\" TEXT," + // 5: imageUrl
                "\"LAT\" REAL," + // 6: lat
                "\"LON\" REAL," + // 7: lon
                "\"ARRIVAL\" INTEGER," + // 8: arrival
                "\"DEPARTURE\" INTEGER," + // 9: departure
                "\"ADULTS\" INTEGER NOT NULL," + // 10: adults
                "\"REMOVED\" INTEGER);"); // 11: removed
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Accommodation entity) {
        // Clearing first means a field that is null now stays unbound, which SQLite treats as
        // NULL, instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        String storyId = entity.getStoryId();
        if (storyId != null) {
            stmt.bindString(3, storyId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(7, lat);
        }
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(8, lon);
        }
        java.util.Date arrival = entity.getArrival();
        if (arrival != null) {
            stmt.bindLong(9, arrival.getTime());
        }
        java.util.Date departure = entity.getDeparture();
        if (departure != null) {
            stmt.bindLong(10, departure.getTime());
        }
        // Bound unconditionally because the property is an int and the column is NOT NULL.
        stmt.bindLong(11, entity.getAdults());
        Boolean removed = entity.getRemoved();
        if (removed != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true, and a NULL column back into null.
            stmt.bindLong(12, removed ? 1L : 0L);
        }
    }

    @Override
    protected void attachEntity(Accommodation entity) {
        // The superclass registers the entity first; the entity then receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key sits right at it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Accommodation readEntity(Cursor cursor, int offset) {
        // Arguments follow Properties order; every nullable column is checked with isNull first
        // because Cursor's numeric getters cannot return null.
        Accommodation entity = new Accommodation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7),
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)),
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)),
            cursor.getInt(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Accommodation entity, int offset) {
        // Same conversions as the constructing readEntity, but it fills the given instance in
        // place; the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLat(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLon(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setArrival(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setDeparture(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setAdults(cursor.getInt(offset + 10));
        entity.setRemoved(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Accommodation entity, long rowId) {
        // rowId is what SQLite assigned on insert; storing it in the entity lets getKey return it
        // for later updates and deletes. For example, inserting with a null id into an empty table
        // gives rowId 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Accommodation entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao run updates for these entities.
        return true;
    }

}
