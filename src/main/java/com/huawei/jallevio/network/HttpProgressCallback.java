/*
 * Extends HttpCallback with progress reports for file transfers; the no-argument constructor
 * leaves the host object null, the other hands it to HttpCallback.
 */
package com.huawei.jallevio.network;

/**
 * 带进度的回调，用于上传和下载文件
 */
public abstract class HttpProgressCallback extends HttpCallback {
    public HttpProgressCallback() {
    }

    public HttpProgressCallback(Object innerCallback) {
        super(innerCallback);
    }

    /**
     * 进度
     *
     * @param first  下载时为已下载的字节数；上传时为文件总长度
     * @param second 下载时为总长度；上传时为已上传的字节数
     */
    public abstract void progressing(long first, long second);
}
