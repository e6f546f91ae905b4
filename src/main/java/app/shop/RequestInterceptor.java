package app.shop;

import android.text.TextUtils;

import com.android.vmalldata.utils.URLUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session cookies (euid, cartId) with the chosen country and language, as the
 * tasks' requests do (URLUtils.initCookiesWithAreaLocal), on requests that carry no Cookie header.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }
        Request request = chain.request();
        if (!TextUtils.isEmpty(request.header("Cookie"))) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : URLUtils.getCookiesWithAreaLocal().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
