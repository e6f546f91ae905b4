package com.huawei.jallevio.network;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 网络请求返回对象
 */
public class HttpResponse {

    /**
     * 返回码
     */
    private int code;

    /**
     * 请求结果
     */
    private Object resObject;

    /**
     * 错误信息
     */
    private Throwable throwable;

    /**
     * 请求头
     */
    private Map<String, List<String>> headers;

    /**
     * OkHttp的Response
     */
    private Response response;

    /**
     * 获取请求返回码
     *
     * @return 请求返回码
     */
    public int getCode() {
        // Zero until setCode is called, since int fields default to 0.
        return code;
    }

    /**
     * 设置请求返回码
     *
     * @param code 请求返回码
     */
    public HttpResponse setCode(int code) {
        // Setters return this, so they can be chained.
        this.code = code;
        return this;
    }

    /**
     * 查询返回对象
     *
     * @return 返回对象
     */
    public <T> T getResObject() {
        // The cast is unchecked; a mismatched expected type fails with ClassCastException where
        // the caller assigns the result.
        return (T) resObject;
    }

    /**
     * 设置返回对象
     *
     * @param resObject 返回对象
     */
    public <T> HttpResponse setResObject(Object resObject) {
        this.resObject = resObject;
        return this;
    }

    /**
     * 返回的结果字符串
     */
    private String resString;

    /**
     * 查询返回的结果字符串
     *
     * @return 返回的结果字符串
     */
    public String getResString() {
        return resString;
    }

    /**
     * 设置返回结果字符串
     *
     * @param resString 返回结果字符串
     */
    public HttpResponse setResString(String resString) {
        // Stored apart from resObject; setting one leaves the other unchanged.
        this.resString = resString;
        return this;
    }

    /**
     * 查询
     *
     * @return 错误信息
     */
    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * 设置
     *
     * @param throwable 错误信息
     */
    public HttpResponse setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    /**
     * 查询请求头
     *
     * @return 返回请求头
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * 设置请求头
     *
     * @param headers 请求头
     */
    public HttpResponse setHeaders(Map<String, List<String>> headers) {
        // The map is kept as passed, not copied.
        this.headers = headers;
        return this;
    }

    /**
     * 返回OkHttp的Response
     *
     * @return OkHttp的Response
     */
    public Response getResponse() {
        return response;
    }

    /**
     * 设置OkHttp的Response
     *
     * @param response OkHttp的Response
     */
    public void setResponse(Response response) {
        // Returns nothing, unlike the other setters, so it can only end a chain.
        this.response = response;
    }
}
