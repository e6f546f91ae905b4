/*
 * Base class for interceptors that send every request to a URL that a subclass computes from the
 * original URL, logging both addresses before proceeding.
 */
package com.huawei.jallevio.network.interceptor;

import com.huawei.jallevio.network.core.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  重定向拦截器
 *
 */
public abstract class RedirectInterceptor implements Interceptor {
    private static final String TAG = "RedirectInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            String originalUrl = request.url().toString();
            String redirectUrl = redirectUrl(originalUrl);
            // The returned string must be a full http or https URL, because OkHttp's builder
            // rejects anything it cannot parse with IllegalArgumentException; returning the
            // original string keeps the request's target.
            Request.Builder builder = request.newBuilder().url(redirectUrl);
            Request redirectRequest = builder.build();
            Logger.i(TAG, "originalUrl=" + originalUrl + "\n" + "redirectUrl" + redirectUrl);
            return chain.proceed(redirectRequest);
        }
        return null;
    }

    /**
     * 需要实现重定向方法
     * @param originalUrl  原始url
     * @return 重定向url
     */
    public abstract String redirectUrl(String originalUrl);
}
