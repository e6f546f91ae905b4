package com.dorbebex.global.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.utils.JumpActivityUtils;

/**
 * What a back press does on a web page before the page's own history.
 */
public final class UrlInterceptUtils {
    private UrlInterceptUtils() {
    }

    /**
     * After a paid order (the page's last '&' parameter is status=TRADE_SUCCESS, e.g.
     * "...&status=TRADE_SUCCESS"), back leads to the Mine tab. True when it did.
     */
    public static boolean backIntercept(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String[] parameters = url.split("&");
        if (parameters.length > 0 && parameters[parameters.length - 1].equals("status=TRADE_SUCCESS")) {
            JumpActivityUtils.jump2MineFragment(context);
            return true;
        }
        return false;
    }
}
