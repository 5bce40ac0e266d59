/*
 * Builds the SQLite schema and hands out greenDAO sessions. createAllTables issues the CREATE
 * TABLE statement of each of the eight DAOs, and createPurchasesTable adds user_purchases.
 * OpenHelper.onCreate runs both on a fresh database. The constructor registers the same eight DAO
 * classes so that daoConfigMap holds one config per table, and each newSession passes that map to
 * the DaoSession it creates.
 */
package com.callavel.android.servicelayer.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and builds the sessions. The open helper also
 * creates the table "user_purchases", which the wallet reads and writes with plain SQL.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper by OpenHelper. Raising it makes Android call onUpgrade, which
     * this abstract OpenHelper leaves to its subclasses.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw an SQLException
        // and stops the remaining tables from being created.
        MainCategoryDao.createTable(db, ifNotExists);
        OpenTimesDao.createTable(db, ifNotExists);
        ChildrenDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        DiaryEntryDao.createTable(db, ifNotExists);
        SearchQueryDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        AccommodationDao.createTable(db, ifNotExists);
    }

    /** The purchases table, which has no DAO. */
    public static void createPurchasesTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this call run again without error. synced starts at 0 for each new
        // row unless the insert sets it.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_purchases (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id TEXT, story_id TEXT, story_name TEXT, purchase_date TEXT, synced INTEGER DEFAULT 0)");
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passing false works here because onCreate runs only when the database is first
            // created and has no tables yet.
            createAllTables(db, false);
            createPurchasesTable(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MainCategoryDao.class);
        registerDaoClass(OpenTimesDao.class);
        registerDaoClass(ChildrenDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(DiaryEntryDao.class);
        registerDaoClass(SearchQueryDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(AccommodationDao.class);
    }

    /**
     * The default scope is Session, so the same row loaded twice through one session yields the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
