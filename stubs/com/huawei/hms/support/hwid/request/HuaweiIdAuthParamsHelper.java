/*
 * Stand-in for HMS Account Kit's com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
 * (not served by any registry here): builds HuaweiIdAuthParams.
 */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private boolean accessToken;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        accessToken = params.isAccessToken();
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(accessToken);
    }
}
