/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE SQLite table for greenDAO's AbstractDao,
 * which runs the queries and calls these hooks. createTable, bindValues and both readEntity
 * methods walk the same thirteen columns in Properties order, with statement bind indices one
 * higher than column ordinals. Dates are stored as epoch milliseconds and the three Boolean flags
 * as 1 or 0. Every column except the key is nullable, so each value is null-checked when it is
 * bound and when it is read. After an insert the generated row id is copied into the message,
 * which is what getKey and later updates rely on.
 */
package com.callavel.android.servicelayer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Name of the table; createTable spells it out again as a literal.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to _id. Each ordinal is both the cursor column read
         * at offset + ordinal and one less than the bind index; for example ExternUserId has
         * ordinal 6, is read at offset + 6 and is bound at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageUuid = new Property(1, String.class, "messageUuid", false, "MESSAGE_UUID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * Stored as INTEGER epoch milliseconds.
         */
        public final static Property Created = new Property(3, java.util.Date.class, "created", false, "CREATED");
        public final static Property LastChange = new Property(4, java.util.Date.class, "lastChange", false, "LAST_CHANGE");
        /**
         * Boxed and nullable, so a missing order number stays NULL rather than becoming 0.
         */
        public final static Property OrderNr = new Property(5, Integer.class, "orderNr", false, "ORDER_NR");
        public final static Property ExternUserId = new Property(6, String.class, "externUserId", false, "EXTERN_USER_ID");
        public final static Property ExternUserName = new Property(7, String.class, "externUserName", false, "EXTERN_USER_NAME");
        public final static Property ExternUserImage = new Property(8, String.class, "externUserImage", false, "EXTERN_USER_IMAGE");
        public final static Property AuthorUuid = new Property(9, String.class, "authorUuid", false, "AUTHOR_UUID");
        /**
         * This flag and the two that follow are INTEGER columns holding 1, 0 or NULL.
         */
        public final static Property IsAppUserAuthor = new Property(10, Boolean.class, "isAppUserAuthor", false, "IS_APP_USER_AUTHOR");
        public final static Property ReadByRecipient = new Property(11, Boolean.class, "readByRecipient", false, "READ_BY_RECIPIENT");
        public final static Property Removed = new Property(12, Boolean.class, "removed", false, "REMOVED");
    }

    /**
     * Kept from the two-argument constructor; AbstractDao also receives it through super.
     */
    private DaoSession daoSession;

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "CHAT_MESSAGE" (...),
        // which is harmless when the table exists. With false, creating an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"MESSAGE_UUID\" TEXT," + // 1: messageUuid
                "\"MESSAGE\" TEXT," + // 2: message
                "\"CREATED\" INTEGER," + // 3: created
                "\"LAST_CHANGE\" INTEGER," + // 4: lastChange
                "\"ORDER_NR\" INTEGER," + // 5: orderNr
                "\"EXTERN_USER_ID\" TEXT," + // 6: externUserId
                "\"EXTERN_USER_NAME\" TEXT," + // 7: externUserName
                "\"EXTERN_USER_IMAGE\" TEXT," + // 8: externUserImage
                "\"AUTHOR_UUID\" TEXT," + // 9: authorUuid
                "\"IS_APP_USER_AUTHOR\" INTEGER," + // 10: isAppUserAuthor
                "\"READ_BY_RECIPIENT\" INTEGER," + // 11: readByRecipient
                "\"REMOVED\" INTEGER);"); // 12: removed
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Reset so that a null field stays NULL instead of keeping a value bound for an earlier
        // message on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound on insert lets SQLite pick the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String messageUuid = entity.getMessageUuid();
        if (messageUuid != null) {
            stmt.bindString(2, messageUuid);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            // For example, a Date built as new Date(1000) binds as 1000.
            stmt.bindLong(4, created.getTime());
        }
        java.util.Date lastChange = entity.getLastChange();
        if (lastChange != null) {
            stmt.bindLong(5, lastChange.getTime());
        }
        Integer orderNr = entity.getOrderNr();
        if (orderNr != null) {
            // The Integer widens to long, since bindLong is the integer binding SQLiteStatement
            // offers.
            stmt.bindLong(6, orderNr);
        }
        String externUserId = entity.getExternUserId();
        if (externUserId != null) {
            stmt.bindString(7, externUserId);
        }
        String externUserName = entity.getExternUserName();
        if (externUserName != null) {
            stmt.bindString(8, externUserName);
        }
        String externUserImage = entity.getExternUserImage();
        if (externUserImage != null) {
            stmt.bindString(9, externUserImage);
        }
        String authorUuid = entity.getAuthorUuid();
        if (authorUuid != null) {
            stmt.bindString(10, authorUuid);
        }
        Boolean isAppUserAuthor = entity.getIsAppUserAuthor();
        if (isAppUserAuthor != null) {
            // true binds 1 and false binds 0; null leaves the column NULL, so readEntity can
            // return all three states.
            stmt.bindLong(11, isAppUserAuthor ? 1L : 0L);
        }
        Boolean readByRecipient = entity.getReadByRecipient();
        if (readByRecipient != null) {
            stmt.bindLong(12, readByRecipient ? 1L : 0L);
        }
        Boolean removed = entity.getRemoved();
        if (removed != null) {
            stmt.bindLong(13, removed ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key sits right at it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Each getter runs only after isNull, because Cursor's numeric getters cannot return null;
        // a flag column holding 1 becomes Boolean true.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0,
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0,
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Same mapping as the constructing readEntity, but it writes into the given instance; both
        // must change together with the column list.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setLastChange(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setOrderNr(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExternUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExternUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExternUserImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthorUuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsAppUserAuthor(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setReadByRecipient(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setRemoved(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // rowId is what SQLite assigned on insert; writing it back lets getKey return it, so
        // update and delete can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        // A null message has no key, so null is returned rather than an exception.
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
