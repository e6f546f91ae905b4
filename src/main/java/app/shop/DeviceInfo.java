/*
 * Abstract base for per-entry configuration info, whose subclasses supply hashing, text fields and
 * a flag mask. It also holds a static serial-number helper that keeps its answer on the tracker
 * shared through ServiceRegistry.
 */
package app.shop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceInfo {
    public abstract String computeHash(String input);

    public abstract String getCategory();

    public abstract String getDescription();

    public abstract int getFlags();

    public abstract String getTitle();

    // Uses Build.SERIAL unless it is empty or "unknown", then the fallback id; the result is cached.
    public static String getSerialNumber(Context context) {
        AppInfo appInfo = ServiceRegistry.getInstance().tracker;
        // Resolution runs only while the stored value is empty, so the first id found is reused
        // for the rest of the process.
        if (TextUtils.isEmpty(appInfo.serialNumber)) {
            String serial;
            String buildSerial = Build.SERIAL;
            // The "unknown" comparison ignores case.
            if (TextUtils.isEmpty(buildSerial) || buildSerial.equalsIgnoreCase("unknown")) {
                serial = DeviceIdFallback.getId(context);
            } else {
                serial = buildSerial;
            }
            appInfo.serialNumber = serial;
        }
        return appInfo.serialNumber;
    }
}
