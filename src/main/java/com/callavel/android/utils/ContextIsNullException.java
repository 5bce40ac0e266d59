/*
 * Checked exception with a fixed message, thrown by ImageService's bitmap helpers when given a
 * null context.
 */
package com.callavel.android.utils;

public class ContextIsNullException extends Exception {
    public ContextIsNullException() {
        super("Context is null. We don't do anything");
    }
}
