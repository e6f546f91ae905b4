/*
 * Stand-in for the HiAnalytics SDK's fallback device id (not served by any registry here): the
 * device's Android id, used when the serial number is unknown.
 */
package app.shop;

import android.content.Context;
import android.provider.Settings;

final class DeviceIdFallback {
    private DeviceIdFallback() {
    }

    static String getId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
