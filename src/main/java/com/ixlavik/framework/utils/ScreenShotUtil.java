package com.ixlavik.framework.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps screens that show payment or account data out of screenshots and the recent-apps view.
 */
public class ScreenShotUtil {
    public static void setNeedForbidCapture(Window window, boolean forbid) {
        if (window == null) {
            return;
        }
        if (forbid) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
