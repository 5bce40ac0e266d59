/*
 * Maps MainCategory objects to rows of MAIN_CATEGORY for greenDAO, keeping the column order, the
 * Properties ordinals and the cursor offsets 0 to 6 equal. bindValues writes each non-null field
 * to parameter ordinal + 1, and the two readEntity methods read it back, leaving SQL NULL as null.
 * _queryDiaryEntry_MainCategoryList lists the categories whose DIARY_ENTRY_ID equals a given key.
 * It builds that query once and reuses it on later calls.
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
 * DAO for table "MAIN_CATEGORY".
 */
public class MainCategoryDao extends AbstractDao<MainCategory, Long> {

    public static final String TABLENAME = "MAIN_CATEGORY";

    /**
     * Properties of entity MainCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SearchKey = new Property(2, String.class, "searchKey", false, "SEARCH_KEY");
        public final static Property SearchValue = new Property(3, String.class, "searchValue", false, "SEARCH_VALUE");
        public final static Property Picto = new Property(4, String.class, "picto", false, "PICTO");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * The column the to-many query below filters on.
         */
        public final static Property DiaryEntryId = new Property(6, Long.class, "diaryEntryId", false, "DIARY_ENTRY_ID");
    }

    private DaoSession daoSession;

    public MainCategoryDao(DaoConfig config) {
        super(config);
    }

    public MainCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, the statement fails if MAIN_CATEGORY already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DIARY_ENTRY_ID is a plain INTEGER with no foreign key constraint, so a row can point to
        // an entry id that does not exist.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SEARCH_KEY\" TEXT," + // 2: searchKey
                "\"SEARCH_VALUE\" TEXT," + // 3: searchValue
                "\"PICTO\" TEXT," + // 4: picto
                "\"IMAGE_URL\" TEXT," + // 5: imageUrl
                "\"DIARY_ENTRY_ID\" INTEGER);"); // 6: diaryEntryId
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MainCategory entity) {
        // The statement is reused, so without clearing, a null field would keep the value bound
        // for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(3, searchKey);
        }
        String searchValue = entity.getSearchValue();
        if (searchValue != null) {
            stmt.bindString(4, searchValue);
        }
        String picto = entity.getPicto();
        if (picto != null) {
            stmt.bindString(5, picto);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
        Long diaryEntryId = entity.getDiaryEntryId();
        if (diaryEntryId != null) {
            // Stores the owning entry's key. Leaving it null keeps the category out of every
            // entry's list.
            stmt.bindLong(7, diaryEntryId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, which sits at the start of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainCategory readEntity(Cursor cursor, int offset) {
        // Argument order follows the seven-argument constructor: id, title, searchKey,
        // searchValue, picto, imageUrl, diaryEntryId.
        MainCategory entity = new MainCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MainCategory entity, int offset) {
        // Reuses an existing instance and overwrites every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSearchValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDiaryEntryId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(MainCategory entity, long rowId) {
        // Writes the generated row id into the object, so a following update uses the right key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainCategory entity) {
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
     * Built on first use and then shared. Each call takes a per-thread copy through
     * forCurrentThread.
     */
    private Query<MainCategory> diaryEntry_MainCategoryListQuery;

    /** Internal query to resolve the "mainCategoryList" to-many relationship of DiaryEntry. */
    public List<MainCategory> _queryDiaryEntry_MainCategoryList(Long diaryEntryId) {
        // The null check and the assignment both happen under the lock, so two first callers
        // cannot both build the query.
        synchronized (this) {
            if (diaryEntry_MainCategoryListQuery == null) {
                QueryBuilder<MainCategory> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; setParameter fills in the real id on every
                // call.
                queryBuilder.where(Properties.DiaryEntryId.eq(null));
                diaryEntry_MainCategoryListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query owned by the calling thread, so setting its parameter
        // does not race with other threads.
        Query<MainCategory> query = diaryEntry_MainCategoryListQuery.forCurrentThread();
        // Example: diaryEntryId 5 lists every MAIN_CATEGORY row whose DIARY_ENTRY_ID is 5.
        query.setParameter(0, diaryEntryId);
        return query.list();
    }

}
