/*
 * Holds the network settings in one mutable object: cache path, timeout, TLS trust manager and
 * socket factory, logger, interceptors and a lifecycle callback handler. Each setter and the
 * interceptor adder return the same instance, so calls can be chained. Nothing is validated. Unset
 * fields stay null, or 0 for the timeout, and whoever reads this object has to handle those
 * defaults.
 */
package com.huawei.jallevio.network;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * 网络配置参数
 */
public class HttpConfigs {
    /**
     * 本地缓存地址
     */
    private String cacheDir;

    /**
     * 网络的超时时间
     */
    private int requestTimeOut;

    /**
     * 网络证书
     */
    private X509TrustManager trustManager;

    /**
     * 网络证书
     */
    private SSLSocketFactory sslFactory;

    /**
     * 网络日志
     */
    private HttpLogger logger;

    /**
     * 拦截器
     */
    private List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 网络回调，用于处理网络请求开始，结束
     */
    private CallbackLifecycleHandler callbackHandler;

    /**
     * 设置网络缓存的文件缓存路径
     *
     * @param cacheDir 路径
     */

    public HttpConfigs setCacheDir(String cacheDir) {
        // The path string is stored as given; nothing here checks it or creates the directory.
        this.cacheDir = cacheDir;
        return this;
    }

    /**
     * 获取网络缓存的文件缓存路径
     *
     * @return 缓存路径
     */

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 设置网络的超时时间
     *
     * @param requestTimeOut 超时时间
     */

    public HttpConfigs setRequestTimeOut(int requestTimeOut) {
        // Stored as given, with no unit or range check; it stays 0 if never set.
        this.requestTimeOut = requestTimeOut;
        return this;
    }

    /**
     * 获取网络的超时时间
     *
     * @return 超时时间
     */

    public int getRequestTimeOut() {
        return requestTimeOut;
    }

    public SSLSocketFactory getSslFactory() {
        return sslFactory;
    }

    /**
     * The factory and the trust manager are stored independently, and nothing here checks that
     * they belong together or that both are set.
     */
    public HttpConfigs setSSLFactory(SSLSocketFactory sslFactory) {
        this.sslFactory = sslFactory;
        return this;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public HttpConfigs setTrustManager(X509TrustManager trustManager) {
        this.trustManager = trustManager;
        return this;
    }

    /**
     * 获取网络日志处理器
     *
     * @return 网络日志处理器
     */

    public HttpLogger getLogger() {
        return logger;
    }

    /**
     * 设置网络日志处理器
     *
     * @param logger 网络日志处理器
     */

    public HttpConfigs setLogger(HttpLogger logger) {
        this.logger = logger;
        return this;
    }

    /**
     * 添加拦截器
     *
     * @param interceptor 拦截器
     */
    public HttpConfigs addInterceptors(Interceptor interceptor) {
        // Appends with no null or duplicate check, so adding the same interceptor twice lists it
        // twice, in the order of the calls.
        this.interceptors.add(interceptor);
        return this;
    }

    /**
     * 获取拦截器
     *
     * @return 拦截器
     */
    public List<Interceptor> getInterceptors() {
        // Returns the live list rather than a copy, so a caller that changes it changes this
        // configuration.
        return this.interceptors;
    }

    /**
     * 获取回调处理器
     *
     * @return 回调处理器
     */
    public CallbackLifecycleHandler getCallbackHandler() {
        return callbackHandler;
    }

    /**
     * 设置回调处理器
     *
     * @param callbackHandler 回调处理器
     */
    public HttpConfigs setCallbackHandler(CallbackLifecycleHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
        return this;
    }
}
