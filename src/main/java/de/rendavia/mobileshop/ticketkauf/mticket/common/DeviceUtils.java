/*
 * Device helpers. getThreadCount derives a worker thread count from the app's memory class and the
 * processor count. It caches the memory class, the processor count and the result in static
 * fields, so it computes each of them at most once. isNetworkAvailable first checks the active
 * network and then scans every network for one that is available and connected or connecting.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {
    private static int memoryClass = -1;
    private static int processorCount = -1;
    private static int threadCount = -1;

    public static int getThreadCount(Context context) {
        // Once set, the cached count is returned on every later call, and the Context is then
        // unused.
        if (threadCount < 0) {
            // only do calculation if not done yet
            if (memoryClass < 0) {
                // only do calculation if not done yet
                ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
                // If no ActivityManager is returned, memoryClass stays -1, which counts as 32 or
                // less and yields one thread.
                if (am != null) {
                    memoryClass = am.getMemoryClass();
                }
            }
            // a memory class of 32 or less gets a single thread
            if (memoryClass <= 32) {
                threadCount = 1;
            } else {
                if (processorCount < 0) {
                    // only do calculation if not done yet
                    processorCount = Runtime.getRuntime().availableProcessors();
                }
                // One more thread than cores, e.g. 4 processors give 5 threads.
                threadCount = processorCount + 1;
            }
        }
        return threadCount;
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activenet = connectivityManager.getActiveNetworkInfo();

            if (activenet != null && activenet.isAvailable()
                    && activenet.isConnectedOrConnecting()) {
                return true;
            } else {
                // When the active network is missing or not connected, any other network that is
                // available and connected or connecting still counts as online.
                NetworkInfo[] nets = connectivityManager.getAllNetworkInfo();
                for (NetworkInfo net : nets) {
                    if (net.isAvailable() && net.isConnectedOrConnecting()) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return false;
        }
    }
}
