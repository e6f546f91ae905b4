/*
 * Routes a message to android.util.Log at a severity chosen by a numeric level.
 */
package app.shop;

import android.util.Log;

public final class LogUtils {
    boolean enabled = false;
    int level = 4;

    public static void log(int level, String tag, String msg) {
        // Levels 3 to 6 match Log.DEBUG, INFO, WARN and ERROR. Any other value, such as 2 or 7, is
        // logged at info.
        switch (level) {
            case 3:
                Log.d(tag, msg);
                break;
            case 4:
                Log.i(tag, msg);
                break;
            case 5:
                Log.w(tag, msg);
                break;
            case 6:
                Log.e(tag, msg);
                break;
            default:
                Log.i(tag, msg);
        }

    }
}
