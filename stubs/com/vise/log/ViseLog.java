// Stand-in for com.vise.log.ViseLog (ViseLog logging library, not served here): logs through
// android.util.Log under the tag "ViseLog".
package com.vise.log;

import android.util.Log;

public final class ViseLog {
    private static final String TAG = "ViseLog";

    private ViseLog() {
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, ((Throwable) message).getMessage(), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
