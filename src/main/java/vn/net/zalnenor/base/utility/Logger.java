/*
 * Writes debug messages to logcat under one shared tag, so filtering by that tag shows them all.
 */
package vn.net.zalnenor.base.utility;

import android.util.Log;

public class Logger {
    private static final String TAG = "PremierLeague";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
