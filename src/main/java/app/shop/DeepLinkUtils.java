package app.shop;

import android.app.Activity;
import android.net.Uri;

import com.ixlavik.framework.base.SafeIntentEx;

/**
 * Reads the link an Activity was launched with.
 */
public final class DeepLinkUtils {
    private DeepLinkUtils() {
    }

    /**
     * The data URI of the launch intent, or null when it carries none.
     */
    public static Uri getLaunchUri(Activity activity) {
        return new SafeIntentEx(activity.getIntent()).getData();
    }
}
