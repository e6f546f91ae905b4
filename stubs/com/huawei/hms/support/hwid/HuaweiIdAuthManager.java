/*
 * Stand-in for HMS Account Kit's com.huawei.hms.support.hwid.HuaweiIdAuthManager (not served by
 * any registry here): sign-in with the device's HUAWEI ID (see HuaweiIdAuthService).
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public final class HuaweiIdAuthManager {
    /** The status of a sign-in that came back without an account. */
    private static final int SIGN_IN_CANCELLED = 2012;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(activity, params);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String accessToken = data == null ? null : data.getStringExtra(HuaweiIdAuthService.EXTRA_ACCESS_TOKEN);
        if (accessToken == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        return new Task<>(new AuthHuaweiId(accessToken), null);
    }
}
