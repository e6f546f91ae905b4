/*
 * Stand-in for HMS Push Kit's com.huawei.hms.aaid.HmsInstanceId (not served by any registry here).
 * There is no push service on this machine: the token is one made in the process for this app,
 * the same for every call.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return TOKEN;
    }
}
