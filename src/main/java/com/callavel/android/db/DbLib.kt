/*
 * Provides helpers for dates stored as text and for SQLite access. formatDate and parseDate share
 * one pattern and the US locale, so a formatted date parses back to the same second. iterate walks
 * a cursor and closes it afterwards. read runs a block on the readable database, and transact
 * wraps a block in a transaction.
 */
package com.callavel.android.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

public fun Date?.formatDate(): String? =
    if (this != null) SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(this) else null

/**
 * Null, blank or unparseable strings all yield null instead of throwing.
 */
public fun String?.parseDate(): Date? =
    if (this == null || this.isBlank()) null else try {
        SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss Z",
            Locale.US
        ).parse(this)
    } catch (e: Exception) {
        null
    }

/**
 * The use block closes the cursor even if the block throws, so callers must not reuse it
 * afterwards.
 */
public inline fun <T : Any?> Cursor.iterate(block: Cursor.() -> T) {
    use {
        while (it.moveToNext()) {
            block(it)
        }
    }
}

public inline fun <T : Any?> SQLiteOpenHelper.read(block: SQLiteDatabase.() -> T): T {
    val readableDatabase = this.readableDatabase
    return block(readableDatabase)
}

public inline fun <T : Any?> SQLiteOpenHelper.transact(block: SQLiteDatabase.() -> T): T {
    val writableDatabase = this.writableDatabase
    var result: T
    // A nested call joins the outer transaction, so only the outermost call commits or rolls back.
    if (writableDatabase.inTransaction()) {
        result = block(writableDatabase)
    } else {
        writableDatabase.beginTransaction()
        // If the block throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // changes back.
        try {
            result = block(writableDatabase)
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }
    return result
}
