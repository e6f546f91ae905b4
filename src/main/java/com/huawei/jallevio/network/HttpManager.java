package com.huawei.jallevio.network;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.jallevio.network.core.HttpEngine;
import com.huawei.jallevio.network.core.Logger;

import okhttp3.OkHttpClient;

/**
 * 网络请求管理类
 */
public class HttpManager {

    private static final String TAG = "HttpManager";

    /**
     * One shared engine instance; every static method here routes to it.
     */
    private static final HttpEngine mEngine = HttpEngine.getInstance();

    private static boolean mEngineInitialized;

    /**
     * Network initialization : This method is called by default before use in the application.
     *
     * @param context Context of the required parameter
     * @param configs The configs of process
     */
    public static void init(Context context, HttpConfigs configs) {
        // Only the first successful init counts; later calls are ignored, even with other configs.
        // A failed init leaves the flag false, so the next call tries again.
        if (!mEngineInitialized) {
            mEngineInitialized = mEngine.init(context, configs);
        }
    }

    /**
     * Synchronize GET requests
     *
     * @param request The request of process
     * @return 请求结果
     */
    public static HttpResponse get(HttpRequest request) {
        // Every entry point runs checkRequest first; on failure the sync methods return null
        // instead of a response.
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.syncGetRequest(request);
    }

    /**
     * Asynchronous GET request
     *
     * @param request  The request of process
     * @param callback 回调参数
     */
    public static HttpCall get(HttpRequest request, HttpCallback callback) {
        // On failure null is returned and the callback is never handed to the engine, so it is not
        // invoked.
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.asyncGetRequest(request, callback);
    }

    /**
     * Synchronise POST request
     *
     * @param request The request of process
     * @return 请求结果
     */
    public static HttpResponse post(HttpRequest request) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.syncPostRequest(request);
    }

    /**
     * Asynchronous POST request
     *
     * @param request  The request of process
     * @param callback 回调参数
     */
    public static HttpCall post(HttpRequest request, HttpCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.asyncPostRequest(request, callback);
    }

    /**
     * Public synchronisation method
     *
     * @param type    Method of the required parameter
     * @param request The request of process
     * @return 请求结果
     */
    public static HttpResponse request(HttpMethod type, HttpRequest request) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.syncRequest(type, request);
    }

    /**
     * Public Asynchronous Method
     *
     * @param type     Method of the required parameter
     * @param request  The request of process
     * @param callback 回调参数
     */
    public static HttpCall request(HttpMethod type, HttpRequest request, HttpCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.asyncRequest(type, request, callback);
    }

    /**
     * Download file
     *
     * @param request  The request of process
     * @param callback Progress callback
     */
    public static HttpCall downloadFile(HttpRequest request, HttpProgressCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.downloadFile(request, callback);
    }

    /**
     * Upload files
     *
     * @param request  The request of process
     * @param callback Progress callback
     */
    public static void uploadFile(HttpRequest request, HttpProgressCallback callback) {
        // With no return value, a rejected request shows up only in the log.
        if (!checkRequest(request)) {
            return;
        }
        mEngine.uploadFile(request, callback);
    }

    public static void uploadUGCFile(HttpRequest request, HttpProgressCallback callback) {
        if (!checkRequest(request)) {
           return;
        }
        mEngine.uploadUGCFile(request, callback);
    }
    /**
     * Multi-interface asynchronous processing
     *
     * @param request                Request parameters
     * @param multiCallBackProcessor 回调参数
     */
    public static void multiRequest(HttpRequest request, HttpProgressCallback multiCallBackProcessor) {
        if (!checkRequest(request)) {
            return;
        }
        mEngine.multiRequest(request, multiCallBackProcessor);
    }

    /**
     *
     * check request
     *
     * @param request the HttpRequest
     * @return 引擎已初始化且请求有效时为true
     */
    private static boolean checkRequest(HttpRequest request) {
        // Requests made before init are rejected here and never reach the engine.
        if (!mEngineInitialized) {
            Logger.e(TAG, "HttpEngine not initial!");
            return false;
        }
        // TextUtils.isEmpty rejects both a null and a "" URL; a blank URL such as " " still
        // passes.
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            Logger.e(TAG, "HttpRequest is invalid!");
            return false;
        }
        return true;
    }

    /**
     * 获取网络引擎的客户端
     * @return 网络客户端
     */
    public static OkHttpClient getHttpClient(){
        // This skips checkRequest, so it can be called before init.
        if (mEngine != null) {
            return mEngine.getClient();
        } else {
            return null;
        }
    }
}
