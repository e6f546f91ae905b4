package com.huawei.jallevio.network;

/**
 * 回调处理器：回调前检查回调的宿主（如Activity）是否仍然有效
 */
public interface CallbackLifecycleHandler {
    /**
     * @param httpCallback 即将被回调的对象
     * @return 可以回调时为true
     */
    boolean validateLifecycle(HttpCallback httpCallback);
}
