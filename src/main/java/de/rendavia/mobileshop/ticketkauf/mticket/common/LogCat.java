/*
 * Logging wrapper around android.util.Log. Because DEBUG is false, v, d, i and w emit nothing. e
 * and both stackTrace methods always log, routed through print because PRINT_LONG_MSGS is true.
 * print breaks long messages into pieces of at most 4000 characters, cutting at the last newline
 * inside each piece where one exists.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.os.Bundle;
import android.util.Log;

import de.rendavia.mticket.response.MessageBuilder;

/**
 * Logging wrapper, used in place of Log:
 * LogCat.d(TAG, "");
 */
public class LogCat {

    /**
     * Private constructor: only the static methods are used.
     */
    private LogCat() {
    }

    /**
     * Gates v, d, i and w only; error logging and stack traces are not affected.
     */
    public static final boolean DEBUG = false;
    private static final boolean PRINT_LONG_MSGS = true;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            if (PRINT_LONG_MSGS) {
                print(Log.VERBOSE, tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            if (PRINT_LONG_MSGS) {
                print(Log.DEBUG, tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            if (PRINT_LONG_MSGS) {
                print(Log.INFO, tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            print(Log.WARN, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        // A null message is dropped silently rather than logged.
        if (msg == null) {
            return;
        }
        // split long messages into chunks of at most 4000 chars, preferably at a line break
        while (msg.length() > 4000) {
            String part = msg.substring(0, 4000);
            int cutoff = 4000;
            // Without a newline, a 9000-character message prints as 4000, 4000 and 1000
            // characters. With a newline at index 3500, the first piece is characters 0 to 3499,
            // and the newline itself is skipped.
            int newline = part.lastIndexOf('\n');
            if (newline >= 0) {
                part = part.substring(0, newline);
                cutoff = newline + 1;
            }
            Log.println(priority, tag, part);
            msg = msg.substring(cutoff);
        }
        Log.println(priority, tag, msg);
    }

    public static void stackTrace(String tag, Throwable e) {
        // Stack traces are logged at WARN level even though DEBUG is false.
        if (PRINT_LONG_MSGS) {
            String trace = Log.getStackTraceString(e);
            print(Log.WARN, tag, trace);
        } else {
            e.printStackTrace();
        }
    }

    public static void stackTrace(String tag, String msg, Throwable e) {
        if (PRINT_LONG_MSGS) {
            StringBuilder ss = MessageBuilder.join(msg, ":\n");
            String trace = Log.getStackTraceString(e);
            ss.append(trace);
            print(Log.WARN, tag, ss.toString());
        } else {
            e.printStackTrace();
        }
    }

    public static String formatBundle(Bundle extras) {
        if (extras == null) {
            // A null bundle yields the literal text "null".
            return "null";
        }
        extras.get(""); // result unused; only reads the bundle
        return extras.toString();
    }

}
