package app.shop;

import android.text.TextUtils;

import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.core.HttpEngine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builds service proxies on top of the shared HttpEngine client.
 */
public final class RetrofitFactory {
    /**
     * The client is read once when the class loads. If it is null then, every createService call
     * returns null.
     */
    private static VersionInfo httpClient = HttpEngine.getInstance().getClient();
    public static String baseUrl = "";

    /**
     * Returns null when there is no shared client or the base URL is empty. It also returns null
     * when any build step throws, because the error is logged rather than passed to the caller.
     */
    public static <T> T createService(Class cls, String str) {
        if (httpClient != null && !TextUtils.isEmpty(str)) {
            ResponseConverterFactory responseConverterFactory = new ResponseConverterFactory();
            try {
                if (!str.endsWith("/")) {
                    str = new StringBuilder().append(str).append("/").toString();
                }
                RetrofitConfig.Builder builder = new RetrofitConfig.Builder();
                Preconditions.checkNotNull(str, "baseUrl == null");
                HttpUrl parse = HttpUrl.parse(str);
                Preconditions.checkNotNull(parse, "baseUrl == null");
                List<String> list = parse.pathSegments;
                // pathSegments ends with "" only when the URL ends in "/".
                if ("".equals(list.get(list.size() - 1))) {
                    builder.baseUrl = parse;
                    // This assignment checks that the shared client is non-null. The wrapping
                    // factory below then replaces it.
                    builder.callFactory = (Call.Factory) Preconditions.checkNotNull((Call.Factory) Preconditions.checkNotNull(httpClient, "client == null"), "factory == null");
                    // Call factory that inspects the invoked service method's arguments for a RequestConfig
                    builder.callFactory = Preconditions.checkNotNull(new Call.Factory() {
                        @Override
                        public final Call newCall(Request request) {
                            Object obj;
                            // Reads the service method's call arguments from the request's
                            // Invocation tag.
                            List<?> list = Invocation.class.cast(request.tags.get(Invocation.class)).arguments;
                            for (int i = 0; i < list.size(); i++) {
                                Object obj2 = list.get(i);
                                // Only RequestConfig arguments get per-call setup. Null and other
                                // arguments are skipped.
                                if (!(!(obj2 instanceof RequestConfig) || (obj = obj2) == null)) {
                                    VersionInfo.Builder newBuilder = new VersionInfo.Builder(RetrofitFactory.httpClient);
                                    Request.RequestBuilder2 newBuilder2 = new Request.RequestBuilder2(request);
                                    RequestConfig requestConfig = (RequestConfig) obj;
                                    HttpRequest httpRequest = new HttpRequest();
                                    if (requestConfig.csrfRequired) {
                                        httpRequest.setCSRFTokenRequest(true);
                                    }
                                    // Zero or negative timeouts keep the shared client's value.
                                    // Positive values are milliseconds.
                                    if (requestConfig.connectTimeout > 0L) {
                                        newBuilder.connectTimeout = Durations.of("timeout", requestConfig.connectTimeout, TimeUnit.MILLISECONDS);
                                    }
                                    if (requestConfig.readTimeout > 0L) {
                                        newBuilder.readTimeout = Durations.of("timeout", requestConfig.readTimeout, TimeUnit.MILLISECONDS);
                                    }
                                    VersionInfo configuredClient = new VersionInfo(newBuilder);
                                    // The HttpRequest tag carries the CSRF flag along with the
                                    // request.
                                    Request.RequestBuilder2 taggedBuilder = newBuilder2.tag(Object.class, httpRequest);
                                    if (taggedBuilder.url == null) {
                                        throw new IllegalStateException("url == null");
                                    }
                                    configuredClient.newCall(new Request(taggedBuilder));
                                }
                            }
                            return RetrofitFactory.httpClient.newCall(request);
                        }
                    }, "factory == null");
                    CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
                    builder.callAdapterFactories.add(Preconditions.checkNotNull(callAdapterFactory, "factory == null"));
                    builder.converterFactories.add(Preconditions.checkNotNull(responseConverterFactory, "factory == null"));
                    if (builder.baseUrl != null) {
                        Call.Factory factory = builder.callFactory;
                        if (factory == null) {
                            factory = new VersionInfo();
                        }
                        Call.Factory factory2 = factory;
                        Executor executor = builder.callbackExecutor;
                        if (executor == null) {
                            executor = builder.platform.defaultCallbackExecutor();
                        }
                        Executor executor2 = executor;
                        // Caller-added adapter factories come before the platform defaults, so
                        // they are tried first.
                        ArrayList arrayList = new ArrayList(builder.callAdapterFactories);
                        arrayList.addAll(builder.platform.defaultCallAdapterFactories(executor2));
                        List unmodifiableList = Collections.unmodifiableList(arrayList);
                        // The capacity covers the built-in converters, the caller's converters and
                        // the platform defaults. The built-in converters go first, so they take
                        // precedence over ResponseConverterFactory.
                        ArrayList arrayList2 = new ArrayList(builder.converterFactories.size() + 1 + builder.platform.defaultConverterFactoriesCount());
                        arrayList2.add(new BuiltInConverters());
                        arrayList2.addAll(builder.converterFactories);
                        arrayList2.addAll(builder.platform.defaultConverterFactories());
                        RetrofitConfig retrofitConfig = new RetrofitConfig(factory2, builder.baseUrl, Collections.unmodifiableList(arrayList2), unmodifiableList, executor2, builder.validateEagerly);
                        Preconditions.validateServiceInterface(cls);
                        if (retrofitConfig.validateEagerly) {
                            retrofitConfig.eagerlyValidateMethods(cls);
                        }
                        // Every interface method is routed through ServiceInvocationHandler with
                        // this config.
                        Object newProxyInstance = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new ServiceInvocationHandler(retrofitConfig, cls));
                        return (T) newProxyInstance;
                    }
                    throw new IllegalStateException("Base URL required.");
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
