package com.dorbebex.global.utils;

import com.android.vmalldata.utils.UIUtils;

public class ClickUtils {
    /**
     * The app's fast-click guard with its default window.
     */
    public static boolean isFastDoubleClick() {
        return UIUtils.isFastClick();
    }
}
