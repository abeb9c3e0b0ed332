/*
 * Thin wrappers over android.util.Log. logI always uses the fixed tag "Payment", while logD and
 * logE take the caller's tag.
 */
package eu.nets.pia.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "Payment";

    private LogUtils() {
    }

    public static void logI(String message) {
        Log.i(TAG, message);
    }

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }
}
