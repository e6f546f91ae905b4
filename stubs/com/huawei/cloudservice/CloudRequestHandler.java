/*
 * Stand-in for the HwID account SDK's com.huawei.cloudservice.CloudRequestHandler (not served by
 * any registry here): the callback of one account request.
 */
package com.huawei.cloudservice;

import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onError(ErrorStatus errorStatus);

    void onFinish(Bundle bundle);
}
