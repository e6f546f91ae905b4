/*
 * Serves requests marked for caching from a per-URL file on disk while the file is younger than
 * the keep time, and otherwise sends them on and stores some responses in that file. The
 * HttpRequest carried as the request tag decides whether caching applies and how long a file stays
 * valid. A fresh file becomes a synthetic 200 response without any network call, and a stale file
 * is deleted first. Failures before the network call fall back to a plain proceed, while failures
 * after it are rethrown unless a response is already held.
 */
package com.huawei.jallevio.network.interceptor;

import com.huawei.jallevio.network.HttpMethod;
import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.core.HttpEngine;
import com.huawei.jallevio.network.core.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 缓存拦截器
 *
 */
public class CacheInterceptor implements Interceptor {
    private static final String TAG = "CacheInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            // The HttpRequest is read from the tag stored under the Object key; a request without
            // this tag skips all caching.
            HttpRequest httpRequest = (HttpRequest) Object.class.cast(request.tag(Object.class));
            if (httpRequest != null) {
                //需要强制缓存
                if (httpRequest.isCacheRequest()) {
                    // Set just before the network call so the outer catch can tell a local cache
                    // failure, which is retried as a normal request, from a later failure, which
                    // is rethrown.
                    boolean proceeded = false;
                    Response response = null;
                    try {
                        //默认缓存一天（秒）
                        int maxAge = 86400;
                        // A keep time of zero or less keeps the default, so maxAge is always
                        // positive; for example, a keep time of 600 makes files older than ten
                        // minutes stale.
                        if (httpRequest.getCacheKeepTime() > 0) {
                            maxAge = httpRequest.getCacheKeepTime();
                        }
                        // The URL hash is appended straight onto the directory string, so that
                        // string needs its own trailing separator; URLs with equal hashes share
                        // one file.
                        File cache = new File(HttpEngine.getInstance().getForceCacheDir() + request.url().hashCode());
                        if (cache.exists()) {
                            // Age is compared in whole seconds, so a file written 86400900 ms ago
                            // gives 86400 and still counts as fresh under the default.
                            long time = System.currentTimeMillis() - cache.lastModified();
                            if (time / 1000 <= maxAge) {
                                //未过期
                                BufferedSource source = null;
                                try {
                                    source = Okio.buffer(Okio.source(cache));
                                    Buffer buffer20 = new Buffer();
                                    long result = buffer20.writeAll(source);
                                    ResponseBody body2 = ResponseBody.create(MediaType.parse("text"), result, buffer20);
                                    Response.Builder builder = new Response.Builder();
                                    builder.request(request);
                                    builder.protocol(Protocol.HTTP_1_1);
                                    // Replaced by the file body a few lines below, since the
                                    // builder keeps only the last body set; the byte count read
                                    // from the file becomes that body's content length.
                                    ResponseBody body1 = ResponseBody.create(MediaType.parse("text"), "来自缓存");
                                    builder.body(body1);
                                    builder.code(200);
                                    builder.message("来自缓存");
                                    builder.body(body2);
                                    return builder.build();
                                } finally {
                                    if (source != null) {
                                        try {
                                            source.close();
                                        } catch (IOException e) {
                                            Logger.e(TAG, e.getStackTrace());
                                        }
                                    }
                                }
                            } else {
                                //过期缓存失效
                                try {
                                    Logger.i(TAG, "cache time out");
                                } finally {
                                    // Deletion runs even if logging throws; if it fails, the stale
                                    // file remains and createNewFile below returns false, so no
                                    // new response is stored for this URL.
                                    boolean result = cache.delete();
                                    if (!result) {
                                        Logger.e(TAG, "cache delete fail");
                                    }
                                }
                            }
                        }
                        //本地没有目标缓存文件
                        if (request.method().equalsIgnoreCase(HttpMethod.GET.toString())) {
                            CacheControl.Builder builder = new CacheControl.Builder();
                            TimeUnit unit = TimeUnit.SECONDS;
                            if (maxAge < 0) {
                                throw new IllegalArgumentException("maxAge < 0: " + maxAge);
                            }
                            long maxAgeSeconds = unit.toSeconds(maxAge);
                            builder.maxAge(maxAgeSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxAgeSeconds, TimeUnit.SECONDS);
                            CacheControl cacheControl = builder.build();
                            Request.Builder requestBuilder = request.newBuilder();
                            String cacheControlValue = cacheControl.toString();
                            if (cacheControlValue.isEmpty()) {
                                requestBuilder = requestBuilder.removeHeader("Cache-Control");
                            } else {
                                requestBuilder = requestBuilder.header("Cache-Control", cacheControlValue);
                            }
                            request = requestBuilder.build();
                        }
                        proceeded = true;
                        response = chain.proceed(request);
                        CacheControl cacheControl = response.cacheControl();
                        // A response is stored only when standard HTTP caching would not keep it:
                        // any non-GET request, or a response marked no-store or no-cache, or one
                        // with no max-age directive, which OkHttp reports as -1.
                        if ((!request.method().equalsIgnoreCase(HttpMethod.GET.toString())) || cacheControl.noStore() || cacheControl.noCache()
                            || cacheControl.maxAgeSeconds() < 0) {
                            // createNewFile returns false when the file already exists, and then
                            // the network response is returned unchanged.
                            boolean result = cache.createNewFile();
                            if (result) {
                                BufferedSink sink = null;
                                try {
                                    sink = Okio.buffer(Okio.sink(cache));
                                    //取出response缓存在硬盘
                                    Buffer buffer21 = new Buffer();
                                    // This value is the body length in bytes. Reading the body
                                    // consumes its source, so buffer11 keeps a copy to rebuild the
                                    // returned body while buffer21 is drained into the file.
                                    long receivedResponseAtMillis = buffer21.writeAll(response.body().source());
                                    Buffer buffer11 = new Buffer();
                                    long across = receivedResponseAtMillis;
                                    buffer21.copyTo(buffer11, 0L, across);
                                    sink.write(buffer21, receivedResponseAtMillis);
                                    sink.flush();
                                    ResponseBody cacheBody = ResponseBody.create(MediaType.parse("text"), receivedResponseAtMillis, buffer11);
                                    Response.Builder builder1 = response.newBuilder();
                                    builder1.body(cacheBody);
                                    response = builder1.build();
                                } catch (Exception e) {
                                    Logger.e(TAG, e.getStackTrace());
                                    boolean deleted = cache.delete();
                                    if (!deleted) {
                                        Logger.i(TAG, "文件删除失败");
                                    }
                                    // A partly written file is removed and the response closed,
                                    // and response is left null so the outer catch rethrows
                                    // instead of returning it.
                                    response.close();
                                    response = null;
                                    throw e;
                                } finally {
                                    if (sink != null) {
                                        try {
                                            sink.close();
                                        } catch (IOException e) {
                                            Logger.e(TAG, e.getStackTrace());
                                        }
                                    }
                                }
                            }
                        }
                        return response;
                    } catch (Exception e) {
                        Logger.e(TAG, e.getStackTrace());
                        // Non-null when the failure came after the network call but outside the
                        // write block, for example when createNewFile throws because the file
                        // cannot be created; the uncached response is then returned.
                        if (response != null) {
                            return response;
                        }
                        if (proceeded) {
                            throw e;
                        }
                    }
                }
                //不需要缓存或缓存处理出错，正常走
                return chain.proceed(request);
            } else {
                return chain.proceed(request);
            }
        }
        return null;
    }
}
