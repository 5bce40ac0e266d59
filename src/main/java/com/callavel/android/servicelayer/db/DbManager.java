package com.callavel.android.servicelayer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callavel.android.servicelayer.dao.DaoMaster;
import com.callavel.android.servicelayer.dao.DaoSession;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens the app's database once and hands out its one DAO session and its open helper, which the
 * Kotlin services use for plain SQL.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DbManager {

    private static final String DB_NAME = "callavel-db";

    @RootContext
    Context context;

    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;
    private DaoSession daoSession;

    @AfterInject
    void init() {
        helper = new DaoMaster.OpenHelper(context, DB_NAME, null) {
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // keeps the stored user and all data: only the tables a newer schema adds are created
                DaoMaster.createAllTables(database, true);
                DaoMaster.createPurchasesTable(database);
            }
        };
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteOpenHelper getOpenHelper() {
        return helper;
    }
}
