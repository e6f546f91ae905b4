/*
 * Stand-in for HMS Account Kit's com.huawei.hms.support.hwid.result.AuthHuaweiId (not served by
 * any registry here): the signed-in HUAWEI ID.
 */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String accessToken;

    public AuthHuaweiId(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
