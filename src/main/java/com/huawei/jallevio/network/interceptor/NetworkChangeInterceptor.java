/*
 * Base class for interceptors that let a subclass adjust the tagged HttpRequest using the latest
 * network state. Each instance registers itself with NetworkStatusWatcher when constructed and
 * receives state changes through onNetWorkChange. For each request it reads a snapshot of that
 * state under the same lock and then calls modifyRequest.
 */
package com.huawei.jallevio.network.interceptor;

import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.core.NetworkStatusWatcher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络改变拦截器
 *
 */

public abstract class NetworkChangeInterceptor implements Interceptor, NetworkStatusWatcher.NetworkChangeListener {
    private static final String TAG = "NetworkChangeInterceptor";

    private NetworkStatusWatcher.NetworkChangeListener mNetworkListener;

    private boolean networkEnable;

    private NetworkStatusWatcher.NET_TYPE networkType;

    public NetworkChangeInterceptor() {
        NetworkStatusWatcher.addNetworkChangeListener(this);
    }

    @Override
    public synchronized void onNetWorkChange(boolean networkEnable, NetworkStatusWatcher.NET_TYPE networkType) {
        // Until the first callback arrives, the state is false with a null type, and modifyRequest
        // receives those values.
        this.networkEnable = networkEnable;
        this.networkType = networkType;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            // Null when the request carries no HttpRequest tag, so modifyRequest must handle that
            // case.
            HttpRequest httpRequest = (HttpRequest) Object.class.cast(request.tag(Object.class));
            boolean enable;
            NetworkStatusWatcher.NET_TYPE type;
            // Reading both fields under the same lock as onNetWorkChange keeps the flag and the
            // type from two different updates apart.
            synchronized (this) {
                enable = networkEnable;
                type = networkType;
            }
            modifyRequest(httpRequest, enable, type);
            Request.Builder builder = request.newBuilder();
            builder.tag(Object.class, httpRequest);
            return chain.proceed(request);
        }
        return null;
    }

    /**
     * 子类实现的请求发生改变的回调
     *
     * @param httpRequest  请求对象
     * @param enable  网络的状态 true 网络开启 false 网络断开
     * @param type 网络类型
     */
    public abstract void modifyRequest(HttpRequest httpRequest, boolean enable, NetworkStatusWatcher.NET_TYPE type);
}
