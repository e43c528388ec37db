package util;

import android.util.Log;

/** The face SDK's log: debug and flow lines, and errors, under one tag. */
public final class Logger {
    private static final String TAG = "MFLSDK";

    private Logger() {}

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error() {
        Log.e(TAG, "error", new Throwable());
    }
}
