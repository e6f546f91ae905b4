/*
 * Stand-in for HMS Account Kit's com.huawei.hms.support.hwid.service.HuaweiIdAuthService (not
 * served by any registry here). The sign-in Intent carries the device's account (see
 * com.huawei.cloudservice.CloudAccountManager): its access token is "at-" followed by the user id,
 * present when the params ask for it and the device has the account. The sign-in screen answers
 * with that Intent; HuaweiIdAuthManager.parseAuthResultFromIntent reads it.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";

    private final Context context;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Context context, HuaweiIdAuthParams params) {
        this.context = context;
        this.params = params;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        CloudAccount account = CloudAccountManager.localAccount(context);
        if (account != null && params.isAccessToken()) {
            intent.putExtra(EXTRA_ACCESS_TOKEN, "at-" + account.getAccountInfo().getString("userId"));
        }
        return intent;
    }
}
