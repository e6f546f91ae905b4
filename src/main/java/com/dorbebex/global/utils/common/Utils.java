package com.dorbebex.global.utils.common;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public class Utils {
    /**
     * The device id sent as the android_id cookie: the system's ANDROID_ID ("" when it has none).
     */
    public static String getIMEI(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getLineMaxNumber(String text, TextPaint paint, int maxWidth) {
        return UIUtils.getLineMaxNumber(text, paint, maxWidth);
    }

    /**
     * Whether a product attribute is one the site hides (system config
     * NON_DISPLAY_SPEC_ATTRIBUTES, a comma-separated list of names).
     */
    public static boolean isNonDisPlay(String attrName) {
        if (TextUtils.isEmpty(attrName)) {
            return false;
        }
        String hidden = SharedPerformanceManager.newInstance().getString("NON_DISPLAY_SPEC_ATTRIBUTES", "");
        for (String name : hidden.split(",")) {
            if (attrName.trim().equals(name.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A white status bar with dark icons over a screen laid out clear of it.
     */
    public static void setImmersionWhite(Activity activity) {
        if (activity == null) {
            return;
        }
        ImmersionUtil.setStatusBarWithDarkMode(activity);
    }
}
