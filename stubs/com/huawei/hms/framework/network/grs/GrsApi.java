/*
 * Stand-in for HMS's com.huawei.hms.framework.network.grs.GrsApi (not served by any registry
 * here). The app only initialises the Global Route Service and asks it for no route, so there is
 * nothing to set up.
 */
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public final class GrsApi {
    private GrsApi() {
    }

    public static void grsSdkInit(Context context, GrsBaseInfo info) {
    }
}
