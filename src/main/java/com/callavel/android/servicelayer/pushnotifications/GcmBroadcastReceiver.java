/*
 * Declares an empty class with no fields or methods.
 */
package com.callavel.android.servicelayer.pushnotifications;

public class GcmBroadcastReceiver {
}
