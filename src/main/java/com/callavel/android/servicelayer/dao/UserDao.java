/*
 * Maps User entities to rows of the USER table for greenDAO's AbstractDao. createTable declares
 * the fifteen columns, bindValues writes an entity into an insert statement, readEntity builds or
 * refills a User from a cursor, and updateKeyAfterInsert stores the assigned row id back. All of
 * them share one column order: property ordinal n is cursor column offset+n and statement
 * parameter n+1. A column added or moved must change the CREATE TABLE text, Properties, bindValues
 * and both readEntity methods together, or values land in the wrong fields.
 */
package com.callavel.android.servicelayer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals are the column indexes the read and bind methods hard-code; "_id" is the
         * primary key, flagged by the fourth argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Created = new Property(3, java.util.Date.class, "created", false, "CREATED");
        public final static Property FirstName = new Property(4, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(5, String.class, "lastName", false, "LAST_NAME");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Salutation = new Property(7, String.class, "salutation", false, "SALUTATION");
        public final static Property Street = new Property(8, String.class, "street", false, "STREET");
        public final static Property ZipCode = new Property(9, String.class, "zipCode", false, "ZIP_CODE");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property Country = new Property(11, String.class, "country", false, "COUNTRY");
        /**
         * The only primitive property, matching the NOT NULL column and the bind and read below
         * that skip null handling.
         */
        public final static Property DidSwipe = new Property(12, boolean.class, "didSwipe", false, "DID_SWIPE");
        public final static Property DeviceToken = new Property(13, String.class, "deviceToken", false, "DEVICE_TOKEN");
        public final static Property CustomerExternalId = new Property(14, String.class, "customerExternalId", false, "CUSTOMER_EXTERNAL_ID");
    }

    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing USER table is left alone instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"TOKEN\" TEXT," + // 2: token
                "\"CREATED\" INTEGER," + // 3: created
                "\"FIRST_NAME\" TEXT," + // 4: firstName
                "\"LAST_NAME\" TEXT," + // 5: lastName
                "\"EMAIL\" TEXT," + // 6: email
                "\"SALUTATION\" TEXT," + // 7: salutation
                "\"STREET\" TEXT," + // 8: street
                "\"ZIP_CODE\" TEXT," + // 9: zipCode
                "\"CITY\" TEXT," + // 10: city
                "\"COUNTRY\" TEXT," + // 11: country
                "\"DID_SWIPE\" INTEGER NOT NULL," + // 12: didSwipe
                "\"DEVICE_TOKEN\" TEXT," + // 13: deviceToken
                "\"CUSTOMER_EXTERNAL_ID\" TEXT);"); // 14: customerExternalId
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The compiled statement is reused for each insert, so earlier values must be cleared; any
        // parameter the null checks below skip then goes in as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so AUTOINCREMENT picks the next key; a set id
            // makes insertOrReplace overwrite that row.
            stmt.bindLong(1, id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            // Dates go in as epoch milliseconds; for example, new Date(1500) is stored as 1500 and
            // read back by new Date(cursor.getLong(...)) as the same instant.
            stmt.bindLong(4, created.getTime());
        }
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
        String salutation = entity.getSalutation();
        if (salutation != null) {
            stmt.bindString(8, salutation);
        }
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(9, street);
        }
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(10, zipCode);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(12, country);
        }
        // Bound every time, as 1L for true and 0L for false, because the column is NOT NULL.
        stmt.bindLong(13, entity.getDidSwipe() ? 1L : 0L);
        String deviceToken = entity.getDeviceToken();
        if (deviceToken != null) {
            stmt.bindString(14, deviceToken);
        }
        String customerExternalId = entity.getCustomerExternalId();
        if (customerExternalId != null) {
            // Parameter 15 is ordinal 14, the last column; it is skipped when null like the other
            // text fields.
            stmt.bindString(15, customerExternalId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there returns null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, so the same code serves plain
        // queries (offset 0) and rows where other columns come first. Each nullable column is
        // checked with isNull first, so a NULL column yields a null field rather than a number or
        // date.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.getShort(offset + 12) != 0,
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // The same mapping as the constructor path above, but written into an existing User; every
        // field is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSalutation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStreet(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZipCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // No null check is needed: the NOT NULL column always holds a number, and any non-zero
        // value reads as true.
        entity.setDidSwipe(cursor.getShort(offset + 12) != 0);
        entity.setDeviceToken(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomerExternalId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so UserService's cached user carries
        // its id and the next saveUser replaces that row instead of adding another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception.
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
