/*
 * Stand-in for the HwID account SDK's com.huawei.cloudservice.IntentResultHandler (not served by
 * any registry here): the callback of a request that answers with an Intent to start.
 */
package com.huawei.cloudservice;

import android.content.Intent;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface IntentResultHandler {
    void onFinish(Intent intent);

    void onError(ErrorStatus errorStatus);
}
