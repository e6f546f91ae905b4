package com.huawei.jallevio.network.interceptor;

import com.huawei.jallevio.network.core.Logger;

import java.io.IOException;

import app.shop.HttpResponse2;
import app.shop.Interceptor;
import app.shop.Request;

/**
 *  重定向拦截器
 *
 */
public abstract class RedirectInterceptor implements Interceptor {
    private static final String TAG = "RedirectInterceptor";

    /**
     * Rewrites the URL of every request through redirectUrl and logs both URLs. A null chain
     * yields null.
     */
    @Override
    public HttpResponse2 intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            String originalUrl = request.url.toString();
            // The subclass result fully replaces the URL and must be one the request builder
            // accepts.
            String redirectUrl = redirectUrl(originalUrl);
            Request.RequestBuilder2 builder = new Request.RequestBuilder2(request).url(redirectUrl);
            if (builder.url == null) {
                throw new IllegalStateException("url == null");
            }
            Request redirectRequest = new Request(builder);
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
