/*
 * Stand-in for the HiAnalytics SDK's preferences helper (not served by any registry here): a
 * string in the named preferences file.
 */
package app.shop;

import android.content.Context;

final class SharedPrefsUtil {
    private SharedPrefsUtil() {
    }

    static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
