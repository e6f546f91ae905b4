/*
 * Builds Retrofit service proxies that share one OkHttpClient, taken from HttpEngine when the
 * class loads, with RxJava2 call adapters and a ResponseConverterFactory. createService makes the
 * base URL end in a slash and installs a call factory. For each call, that factory looks through
 * the service method's arguments for a RequestConfig, which gets a derived client with its own
 * timeouts and a tagged CSRF flag. A failure while building is logged and returns null.
 */
package app.shop;

import android.text.TextUtils;

import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.core.HttpEngine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitFactory {
    private static OkHttpClient httpClient = HttpEngine.getInstance().getClient();
    public static String baseUrl = "";

    public static <T> T createService(Class cls, String url) {
        // Returns null without logging when the shared client is null or the url is null or empty.
        if (httpClient != null && !TextUtils.isEmpty(url)) {
            ResponseConverterFactory responseConverterFactory = new ResponseConverterFactory();
            try {
                if (!url.endsWith("/")) {
                    url = new StringBuilder().append(url).append("/").toString();
                }
                Retrofit.Builder builder = new Retrofit.Builder();
                Objects.requireNonNull(url, "baseUrl == null");
                HttpUrl parse = HttpUrl.parse(url);
                // HttpUrl.parse returns null for an unparsable URL, so requireNonNull throws and
                // the catch logs it and returns null.
                Objects.requireNonNull(parse, "baseUrl == null");
                List<String> list = parse.pathSegments();
                if ("".equals(list.get(list.size() - 1))) {
                    builder.baseUrl(parse);
                    builder.client(httpClient);
                    // Call factory that inspects the invoked service method's arguments for a RequestConfig
                    builder.callFactory(new Call.Factory() {
                        @Override
                        public final Call newCall(Request request) {
                            Object configArg;
                            // Retrofit attaches this Invocation tag to each request it builds; it
                            // lists the service method's arguments in order.
                            List<?> list = request.tag(Invocation.class).arguments();
                            for (int i = 0; i < list.size(); i++) {
                                Object argument = list.get(i);
                                // Only the first non-null RequestConfig argument is used, because
                                // the loop returns as soon as it finds one.
                                if (!(!(argument instanceof RequestConfig) || (configArg = argument) == null)) {
                                    // newBuilder derives a client from the shared one, so per-call
                                    // timeouts leave the shared client unchanged.
                                    OkHttpClient.Builder newBuilder = RetrofitFactory.httpClient.newBuilder();
                                    Request.Builder newBuilder2 = request.newBuilder();
                                    RequestConfig requestConfig = (RequestConfig) configArg;
                                    HttpRequest httpRequest = new HttpRequest();
                                    if (requestConfig.csrfRequired) {
                                        httpRequest.setCSRFTokenRequest(true);
                                    }
                                    // A zero or negative timeout keeps the base value; positive
                                    // values are milliseconds, e.g. 5000 gives a five-second
                                    // connect timeout.
                                    if (requestConfig.connectTimeout > 0L) {
                                        newBuilder.connectTimeout(requestConfig.connectTimeout, TimeUnit.MILLISECONDS);
                                    }
                                    if (requestConfig.readTimeout > 0L) {
                                        newBuilder.readTimeout(requestConfig.readTimeout, TimeUnit.MILLISECONDS);
                                    }
                                    OkHttpClient configuredClient = newBuilder.build();
                                    Request.Builder taggedBuilder = newBuilder2.tag(Object.class, httpRequest);
                                    return configuredClient.newCall(taggedBuilder.build());
                                }
                            }
                            // Calls without a RequestConfig argument go to the shared client
                            // unchanged.
                            return RetrofitFactory.httpClient.newCall(request);
                        }
                    });
                    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                    builder.addCallAdapterFactory(callAdapterFactory);
                    builder.addConverterFactory(responseConverterFactory);
                    // Every interface method is routed through Retrofit's proxy with this config.
                    return (T) builder.build().create(cls);
                }
                throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(parse)));
            } catch (Exception e) {
                AppLog.Companion companion = AppLog.companion;
                StringBuilder sb = new StringBuilder("retrofit_init_err=");
                sb.append(e.getMessage());
                String sb2 = sb.toString();
                if (sb2 == null) {
                    sb2 = "";
                }
                companion.getInstance().error("JallevioDataManager", sb2);
            }
        }
        return null;
    }
}
