/*
 * Stand-in for HMS Account Kit's com.huawei.hms.support.hwid.request.HuaweiIdAuthParams (not
 * served by any registry here): what a HUAWEI ID sign-in asks for.
 */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    private final boolean accessToken;

    HuaweiIdAuthParams(boolean accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isAccessToken() {
        return accessToken;
    }
}
