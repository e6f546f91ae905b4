/*
 * Turns an OkHttp Response into the module's HttpResponse in one pass: status code, headers as a
 * name-to-list map, and the body read fully as text. When the originating HttpRequest names a
 * result class, that text is then parsed into resObject with a new Gson instance.
 */
package com.huawei.jallevio.network.core;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.HttpResponse;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把OkHttp的响应转为 {@link HttpResponse}：状态码、响应头、响应体文本；请求设置了结果类型
 * （HttpRequest.setResDataClass）时，响应体再用Gson解析为该类型的对象。
 */
public final class HttpResponseFormatter {
    private static final String TAG = "HttpResponseFormatter";

    private HttpResponseFormatter() {
    }

    public static HttpResponse formatter(Response response) throws IOException {
        HttpResponse res = new HttpResponse();
        // A null response yields an empty HttpResponse rather than an exception.
        if (response == null) {
            return res;
        }
        res.setResponse(response);
        res.setCode(response.code());
        res.setHeaders(response.headers().toMultimap());
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // from the Response again.
            res.setResString(body.string());
        }
        // HttpEngine tags each request with its HttpRequest under Object.class
        Object tag = response.request().tag(Object.class);
        HttpRequest request = tag instanceof HttpRequest ? (HttpRequest) tag : null;
        // Parsing needs a request in the tag, a result class on it, and a body. A parse error is
        // only logged; the caller still gets code, headers and text, with resObject unset.
        if (request != null && request.getResDataClass() != null && res.getResString() != null) {
            try {
                res.setResObject(new Gson().fromJson(res.getResString(), request.getResDataClass()));
            } catch (JsonSyntaxException e) {
                Logger.e(TAG, "JsonSyntaxException");
            }
        }
        return res;
    }
}
