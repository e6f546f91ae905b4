package com.huawei.jallevio.network;

/**
 * 网络请求回调。innerCallback 是回调的宿主（如Activity、Fragment），
 * 回调前由 {@link CallbackLifecycleHandler} 检查其是否仍然有效。
 */
public abstract class HttpCallback {
    private Object innerCallback;

    public HttpCallback() {
    }

    public HttpCallback(Object innerCallback) {
        this.innerCallback = innerCallback;
    }

    public Object getInnerCallback() {
        return innerCallback;
    }

    /**
     * 请求完成（任意HTTP状态码）
     */
    public abstract void onSuccess(HttpResponse response);

    /**
     * 请求失败
     *
     * @param code  错误码，见 HttpEngine.parseException，-1为其他错误
     * @param error 异常或错误描述
     */
    public abstract void onFail(int code, Object error);
}
