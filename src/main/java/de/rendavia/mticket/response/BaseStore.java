package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Base of the local tables. A subclass names its table and id column and maps one model object
 * to a row; saving replaces the row with the same id.
 */
public abstract class BaseStore {

    /**
     * Priority of an entry when a subclass gives none of its own.
     */
    private static final int DEFAULT_PRIORITY = 1;

    protected SQLiteDatabase database;

    public BaseStore(Context context, ServerConfigProvider serverConfigProvider) {
        this.database = serverConfigProvider.getDatabase();
    }

    protected abstract String getTableName();

    protected abstract String getIdColumn();

    protected abstract ContentValues toContentValues(Object data);

    /**
     * Inserts the row, or replaces the row with the same id.
     */
    public long save(Object data) {
        return database.insertWithOnConflict(getTableName(), null, toContentValues(data),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Deletes the rows of the given objects, matched by id, in one transaction. A null list
     * deletes nothing.
     */
    public int delete(List<?> data) {
        int deletedRows = 0;
        if (data == null) {
            return deletedRows;
        }
        String whereClause = getIdColumn() + " = ?";
        database.beginTransaction();
        try {
            for (Object item : data) {
                String id = toContentValues(item).getAsString(getIdColumn());
                deletedRows += database.delete(getTableName(), whereClause, new String[] { id });
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return deletedRows;
    }

    public int getPriority(Object data) {
        return DEFAULT_PRIORITY;
    }
}
