/*
 * Logs each request URL through the secure logging call before passing the request on, then logs
 * the elapsed milliseconds, which include all later interceptors and the network call.
 */
package com.huawei.jallevio.network.interceptor;

import com.huawei.jallevio.network.core.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * debug拦截器
 *
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            long start = System.currentTimeMillis();
            Request request = chain.request();
            Logger.iSec(TAG, "request url :>>>>>>>" + request.url());
            Response response = chain.proceed(request);
            // Reached only on success; if proceed throws, no timing is logged.
            Logger.i(TAG, "request cost:=========" + (System.currentTimeMillis() - start));
            return response;
        }
        return null;
    }
}
