package app.shop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Subclasses supply the per-entry accessors. The serial is cached on the shared registry tracker.
 */
public abstract class DeviceInfo {
    public abstract String computeHash(String str);

    public abstract String getCategory();

    public abstract String getDescription();

    public abstract int getFlags();

    public abstract String getTitle();

    // Uses Build.SERIAL unless it is empty or "unknown", then the fallback id; the result is cached.
    public static String getSerialNumber(Context context) {
        AppInfo appInfo = ServiceRegistry.getInstance().tracker;
        if (TextUtils.isEmpty(appInfo.serialNumber)) {
            String str;
            String str2 = Build.SERIAL;
            // The comparison ignores case, so "UNKNOWN" also uses the fallback.
            if (TextUtils.isEmpty(str2) || str2.equalsIgnoreCase("unknown")) {
                str = DeviceIdFallback.getId(context);
            } else {
                str = str2;
            }
            appInfo.serialNumber = str;
        }
        return appInfo.serialNumber;
    }
}
