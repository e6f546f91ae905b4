/*
 * Stand-in for the HiAnalytics SDK's logger (not served by any registry here): to logcat.
 */
package app.shop;

import android.util.Log;

final class Logger {
    private Logger() {
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
