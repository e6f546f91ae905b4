/*
 * Logs the current thread on every request, then runs the request through the rest of the OkHttp
 * chain. Before proceeding, it reads the request's tag as an HttpRequest and looks up the extra
 * stored under "save_cookie_callback". After the response arrives, that callback receives it only
 * if the status is 2xx and the callback is an AfterRequestCallback. The response is always
 * returned unchanged, and a null chain yields null.
 */
package app.shop;

import android.content.Context;

import com.huawei.jallevio.network.HttpRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CookieInterceptor implements Interceptor {
    private Context context;

    public CookieInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }
        Request request = chain.request();
        String requestAndThread = "CookieInterceptor  current thread " + Thread.currentThread().getId() + " CookieInterceptor class " + this;
        if (requestAndThread == null) {
            requestAndThread = "";
        }
        AppLog.getInstance().info("CookieInterceptor", requestAndThread);
        // The tag must be an HttpRequest or null; when it is null, no callback is looked up and
        // the response is returned untouched.
        HttpRequest httpRequest = (HttpRequest) Object.class.cast(request.tag(Object.class));
        Object callback = null;
        if (null != httpRequest) {
            callback = httpRequest.getExtra("save_cookie_callback");
        }
        // The callback is resolved before proceeding, so it applies to exactly this request's
        // response.
        Response response = chain.proceed(request);
        // only successful (2xx) responses are handed to the cookie callback
        if (!(null == callback || !(200 <= response.code() && response.code() < 300) || !(callback instanceof AfterRequestCallback))) {
            ((AfterRequestCallback) callback).afterRequest(response);
        }
        return response;
    }
}
