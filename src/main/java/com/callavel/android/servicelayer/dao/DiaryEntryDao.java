/*
 * Maps DiaryEntry objects to rows of DIARY_ENTRY for greenDAO. createTable defines nineteen
 * columns whose order matches the Properties ordinals 0 to 18. bindValues writes an entity into a
 * statement at parameter ordinal + 1, and the two readEntity methods read a cursor row back at
 * offset + ordinal. Dates are stored as epoch milliseconds and booleans as 0/1 integers, and a
 * null field stays SQL NULL in both directions. attachEntity hands the session to the entities it
 * attaches, and updateKeyAfterInsert copies the new row id back into the object.
 */
package com.callavel.android.servicelayer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DIARY_ENTRY".
 */
public class DiaryEntryDao extends AbstractDao<DiaryEntry, Long> {

    /**
     * Name greenDAO uses for this table; it must equal the name used in createTable.
     */
    public static final String TABLENAME = "DIARY_ENTRY";

    /**
     * Properties of entity DiaryEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. The ordinals here must stay equal to the column order in
         * createTable and to the cursor offsets in readEntity, since both walk the columns by
         * position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property StoryId = new Property(2, String.class, "storyId", false, "STORY_ID");
        public final static Property StoryType = new Property(3, String.class, "storyType", false, "STORY_TYPE");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(6, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property DescribeText = new Property(7, String.class, "describeText", false, "DESCRIBE_TEXT");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
        public final static Property Completed = new Property(9, Boolean.class, "completed", false, "COMPLETED");
        public final static Property RecScore = new Property(10, Double.class, "recScore", false, "REC_SCORE");
        public final static Property RecNum = new Property(11, Integer.class, "recNum", false, "REC_NUM");
        public final static Property Lat = new Property(12, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(13, Double.class, "lon", false, "LON");
        public final static Property Rated = new Property(14, Boolean.class, "rated", false, "RATED");
        public final static Property Shown = new Property(15, Boolean.class, "shown", false, "SHOWN");
        public final static Property Removed = new Property(16, Boolean.class, "removed", false, "REMOVED");
        public final static Property Created = new Property(17, java.util.Date.class, "created", false, "CREATED");
        public final static Property LastModified = new Property(18, java.util.Date.class, "lastModified", false, "LAST_MODIFIED");
    }

    /**
     * Null when the one-argument constructor is used, so attachEntity then hands entities a null
     * session.
     */
    private DaoSession daoSession;

    public DiaryEntryDao(DaoConfig config) {
        super(config);
    }

    public DiaryEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "DIARY_ENTRY" (...
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"STORY_ID\" TEXT," + // 2: storyId
                "\"STORY_TYPE\" TEXT," + // 3: storyType
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"TITLE\" TEXT," + // 5: title
                "\"SUB_TITLE\" TEXT," + // 6: subTitle
                "\"DESCRIBE_TEXT\" TEXT," + // 7: describeText
                "\"DATE\" INTEGER," + // 8: date
                "\"COMPLETED\" INTEGER," + // 9: completed
                "\"REC_SCORE\" REAL," + // 10: recScore
                "\"REC_NUM\" INTEGER," + // 11: recNum
                "\"LAT\" REAL," + // 12: lat
                "\"LON\" REAL," + // 13: lon
                "\"RATED\" INTEGER," + // 14: rated
                "\"SHOWN\" INTEGER," + // 15: shown
                "\"REMOVED\" INTEGER," + // 16: removed
                "\"CREATED\" INTEGER," + // 17: created
                "\"LAST_MODIFIED\" INTEGER);"); // 18: lastModified
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DiaryEntry entity) {
        // The statement is reused between entities, so clearing first is required. Without it, a
        // field that is null now would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new AUTOINCREMENT key on insert.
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
        String storyType = entity.getStoryType();
        if (storyType != null) {
            stmt.bindString(4, storyType);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(7, subTitle);
        }
        String describeText = entity.getDescribeText();
        if (describeText != null) {
            stmt.bindString(8, describeText);
        }
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds. For example, a Date with getTime() 1000 is written as
            // 1000 and read back as new Date(1000).
            stmt.bindLong(9, date.getTime());
        }
        Boolean completed = entity.getCompleted();
        if (completed != null) {
            // Booleans become 1 or 0. readEntity turns any non-zero value back into true.
            stmt.bindLong(10, completed ? 1L : 0L);
        }
        Double recScore = entity.getRecScore();
        if (recScore != null) {
            stmt.bindDouble(11, recScore);
        }
        Integer recNum = entity.getRecNum();
        if (recNum != null) {
            // bindLong widens the Integer; readEntity reads it back with getInt.
            stmt.bindLong(12, recNum);
        }
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(13, lat);
        }
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(14, lon);
        }
        Boolean rated = entity.getRated();
        if (rated != null) {
            stmt.bindLong(15, rated ? 1L : 0L);
        }
        Boolean shown = entity.getShown();
        if (shown != null) {
            stmt.bindLong(16, shown ? 1L : 0L);
        }
        Boolean removed = entity.getRemoved();
        if (removed != null) {
            stmt.bindLong(17, removed ? 1L : 0L);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(18, created.getTime());
        }
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(19, lastModified.getTime());
        }
    }

    @Override
    protected void attachEntity(DiaryEntry entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, and stores this DAO's session in it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row be read when this entity's columns start partway into a wider
        // cursor. Column offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiaryEntry readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which is the Properties order. A NULL column
        // yields a null field, never a default such as 0 or false.
        DiaryEntry entity = new DiaryEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)),
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0,
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0,
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0,
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)),
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiaryEntry entity, int offset) {
        // Fills an existing object instead of creating one, with the same column mapping as the
        // method above. Every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStoryType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescribeText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setCompleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setRecScore(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setRecNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLat(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setLon(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setRated(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setShown(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setRemoved(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setCreated(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setLastModified(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
    }

    @Override
    protected Long updateKeyAfterInsert(DiaryEntry entity, long rowId) {
        // Copies the AUTOINCREMENT row id into the entity so that later updates and deletes find
        // the row by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiaryEntry entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks the entity as mutable, which greenDAO checks before it writes
        // generated keys back through updateKeyAfterInsert.
        return true;
    }

}
