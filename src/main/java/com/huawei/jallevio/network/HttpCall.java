/*
 * Wraps an OkHttp Call so callers can cancel it or ask whether it was cancelled or executed; each
 * method forwards straight to the wrapped call, so a null call fails on first use.
 */
package com.huawei.jallevio.network;

import okhttp3.Call;

/**
 * Call类，用于取消网络请求
 */

public class HttpCall {

    private Call okHttpCall;

    public HttpCall(Call okHttpCall) {
        this.okHttpCall = okHttpCall;
    }

    /**
     * 取消网络请求
     */
    public void cancel() {
        okHttpCall.cancel();
    }

    /**
     * 检查请求是否被取消
     *
     * @return 取消为true, 否则为false
     */
    public boolean isCanceled() {
        return okHttpCall.isCanceled();
    }

    /**
     * 检查请求是否被执行
     *
     * @return 执行为true, 否则为false
     */
    public boolean isExecuted() {
        return okHttpCall.isExecuted();
    }
}
