/*
 * Holds one database helper and the last ticket server host for the whole process. getInstance
 * builds the provider once on the application context. BaseStore gets the writable database
 * through getDatabase, and LogSender reads and writes the host. The schema is created in onCreate
 * the first time the database file is opened: a ticket table keyed by ticket id and a ticket_meta
 * table keyed by meta id. Column names come from the stores' column enums, so renaming an enum
 * value changes the schema of new databases only.
 */
package de.rendavia.mticket.response;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.rendavia.mticket.response.TicketMetaStore.TicketMetaColumn;
import de.rendavia.mticket.response.TicketStore.TicketColumn;

/**
 * Process-wide holder of what the stores and the log sender share: the local ticket database and
 * the ticket server host last used.
 */
public class ServerConfigProvider {

    private static final String DATABASE_NAME = "mticket.db";
    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases. An
     * existing database keeps its old tables unless onUpgrade alters them.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Assigned only inside the synchronized getInstance, so two threads cannot create two helpers
     * for the same file.
     */
    private static ServerConfigProvider instance;

    private final SQLiteOpenHelper databaseHelper;
    private String host;

    private ServerConfigProvider(Context context) {
        // Constructing the helper opens nothing. The file is created or opened on the first
        // getWritableDatabase call.
        databaseHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The TEXT PRIMARY KEY on the id is what lets BaseStore.save, which uses
                // CONFLICT_REPLACE, replace an existing ticket row instead of adding a second one.
                db.execSQL("CREATE TABLE ticket ("
                        + TicketColumn.TICKET_ID.columnName + " TEXT PRIMARY KEY, "
                        + TicketColumn.HOST.columnName + " TEXT, "
                        + TicketColumn.PURCHASE_ID.columnName + " TEXT, "
                        + TicketColumn.BACKEND_KEY.columnName + " TEXT, "
                        + TicketColumn.META.columnName + " TEXT, "
                        + TicketColumn.META_SIGNATURE.columnName + " TEXT, "
                        + TicketColumn.TEMPLATE.columnName + " TEXT, "
                        + TicketColumn.TEMPLATE_SIGNATURE.columnName + " TEXT, "
                        + TicketColumn.CERTIFICATE.columnName + " TEXT, "
                        + TicketColumn.AZTEC_CONTENT.columnName + " TEXT)");
                // Flag-like columns such as anonymous and has_template are declared INTEGER,
                // because SQLite has no boolean type.
                db.execSQL("CREATE TABLE ticket_meta ("
                        + TicketMetaColumn.META_ID.columnName + " TEXT PRIMARY KEY, "
                        + TicketMetaColumn.HOST.columnName + " TEXT, "
                        + TicketMetaColumn.PURCHASE_ID.columnName + " TEXT, "
                        + TicketMetaColumn.BACKEND_KEY.columnName + " TEXT, "
                        + TicketMetaColumn.TITLE.columnName + " TEXT, "
                        + TicketMetaColumn.DESCRIPTION.columnName + " TEXT, "
                        + TicketMetaColumn.ANONYMOUS.columnName + " INTEGER, "
                        + TicketMetaColumn.CUSTOMER_CODE.columnName + " TEXT, "
                        + TicketMetaColumn.VU_NAME.columnName + " TEXT, "
                        + TicketMetaColumn.VU_ROLE.columnName + " TEXT, "
                        + TicketMetaColumn.VALIDITY_BEGIN.columnName + " INTEGER, "
                        + TicketMetaColumn.VALIDITY_END.columnName + " INTEGER, "
                        + TicketMetaColumn.DISPLAY_VALID_END.columnName + " INTEGER, "
                        + TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName + " INTEGER, "
                        + TicketMetaColumn.VALID_DATETIME_STRING.columnName + " TEXT, "
                        + TicketMetaColumn.HAS_TEMPLATE.columnName + " INTEGER, "
                        + TicketMetaColumn.PURCHASE_DATETIME.columnName + " INTEGER, "
                        + TicketMetaColumn.DISTRIBUTION_METHOD.columnName + " TEXT, "
                        + TicketMetaColumn.AZTEC_CONTENT.columnName + " TEXT, "
                        + TicketMetaColumn.PARAMETERS.columnName + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // version 1 is the only schema so far
            }
        };
    }

    /**
     * One provider per process, built on the application context.
     */
    public static synchronized ServerConfigProvider getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold an activity. Later
            // calls ignore their context argument.
            instance = new ServerConfigProvider(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // Every call goes through the helper, which caches the open database after the first call.
        // That first call may create the file and run onCreate, so it can be slow on the main
        // thread.
        return databaseHelper.getWritableDatabase();
    }

    /**
     * The ticket server host last used, or null before any.
     */
    public synchronized String getHost() {
        // Synchronized together with setHost, so a thread reading the host sees the value last set
        // by another thread.
        return host;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }
}
