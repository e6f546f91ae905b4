package com.huawei.jallevio.network.interceptor;

import com.huawei.jallevio.network.core.Logger;

import java.io.IOException;

import app.shop.HttpResponse2;
import app.shop.Interceptor;
import app.shop.Request;

/**
 * debug拦截器
 *
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    /**
     * Logs the URL through iSec before the call and the elapsed milliseconds after it returns. A
     * null chain yields null.
     */
    @Override
    public HttpResponse2 intercept(Chain chain) throws IOException {
        if (chain != null) {
            long start = System.currentTimeMillis();
            Request request = chain.request();
            Logger.iSec(TAG, "request url :>>>>>>>" + request.url);
            HttpResponse2 response = chain.proceed(request);
            Logger.i(TAG, "request cost:=========" + (System.currentTimeMillis() - start));
            return response;
        }
        return null;
    }
}
