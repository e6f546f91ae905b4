/*
 * Turns HttpRequest objects into OkHttp calls through one shared client held in a lazily created
 * singleton. It covers plain GET and POST, any HTTP method, file download and several multipart
 * upload forms. init must run first: it stores the context and configs, registers a connectivity
 * receiver and prepares the cache directories. It then builds the shared client with the log,
 * cache and configured interceptors on a priority-pool dispatcher. Every request method goes
 * through buildClient, which returns that client or a copy with per-request timeouts. Synchronous
 * calls return an HttpResponse that carries any exception instead of throwing it, while
 * asynchronous results go through ThreadModeCallback, runOnUIThread, or straight from OkHttp's
 * callback thread.
 */
package com.huawei.jallevio.network.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.huawei.jallevio.network.HttpCall;
import com.huawei.jallevio.network.HttpCallback;
import com.huawei.jallevio.network.HttpConfigs;
import com.huawei.jallevio.network.HttpMethod;
import com.huawei.jallevio.network.HttpProgressCallback;
import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.HttpResponse;
import com.huawei.jallevio.network.interceptor.CacheInterceptor;
import com.huawei.jallevio.network.interceptor.LogInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Singleton engine whose state is filled in by init; request methods read mClient, so init must
 * have succeeded before any of them is called.
 */
public class HttpEngine<T> {
    /**
     * Size in bytes of the buffer used by the download copy loop; each read moves at most 10240
     * bytes and triggers one progress report.
     */
    public static final int FILE_TRANSLATE_SIZE = 10240;

    public static final String TAG = "HttpEngine";

    /**
     * Shared client built in init; it stays null until init succeeds, and buildClient either
     * returns it or derives per-request copies from it.
     */
    private OkHttpClient mClient;

    private Context mAppContext;

    private HttpConfigs mConfigs;

    /**
     * Executor handed to OkHttp's Dispatcher, so every enqueued call in this class runs on threads
     * from this pool.
     */
    private PriorityThreadPool priorityThreadPool = PriorityThreadPool.newInstance();

    /**
     * Connectivity receiver registered with the stored context in registerNetworkWatcher.
     */
    private NetworkStatusWatcher mNetWatcher = new NetworkStatusWatcher();

    /**
     * Directory backing OkHttp's disk cache, taken from the configs when set, otherwise from the
     * app's external cache directory.
     */
    private String cacheDir;

    /**
     * 强制cache目录独立于http cache
     */
    private String forceCacheDir;

    /**
     * Initialization-on-demand holder: the JVM initializes Holder on the first getInstance call,
     * so the single instance is created lazily and exactly once under class-init locking.
     */
    public static class Holder {
        private static HttpEngine instance = new HttpEngine();
    }

    private HttpEngine() {
    }

    public static HttpEngine getInstance() {
        return Holder.instance;
    }

    /**
     * Returns true once the client is built; any exception during setup is logged and false is
     * returned, leaving mClient as it was. Each call registers the network receiver again and
     * replaces the client.
     */
    public boolean init(Context context, HttpConfigs httpConfigs) {
        try {
            mAppContext = context;
            mConfigs = httpConfigs;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The custom dispatcher makes asynchronous calls use the priority pool instead of
            // OkHttp's default executor.
            builder.dispatcher(new Dispatcher(priorityThreadPool));
            Interceptor logInterceptor = new LogInterceptor();
            // Application interceptors run in the order added, so logging comes first, then the
            // cache interceptor, then any interceptors from the configs that initConfigs appends.
            builder.addInterceptor(logInterceptor);
            Interceptor cacheInterceptor = new CacheInterceptor();
            builder.addInterceptor(cacheInterceptor);
            initConfigs(builder, httpConfigs);
            mClient = builder.build();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e.getStackTrace());
        }
        return false;
    }

    private void initConfigs(OkHttpClient.Builder builder, HttpConfigs httpConfigs) {
        /**
         * 注册网络状态监听
         */
        registerNetworkWatcher();
        // initCacheFiles must run first because it assigns cacheDir. If no directory can be
        // resolved, new File with a null path throws, and init reports false.
        initCacheFiles();
        File file = new File(cacheDir);
        // Disk cache limited to 10 * 1024 * 1024 = 10485760 bytes.
        Cache cache = new Cache(file, 10 * 1024 * 1024);
        builder.cache(cache);

        if (httpConfigs != null) {
            // With a trust manager, the two-argument SSL setter is used; with only a socket
            // factory, the single-argument form is used.
            if (httpConfigs.getSslFactory() != null) {
                if (httpConfigs.getTrustManager() != null) {
                    builder.sslSocketFactory(httpConfigs.getSslFactory(), httpConfigs.getTrustManager());
                } else {
                    SSLSocketFactory sslFactory = httpConfigs.getSslFactory();
                    if (sslFactory == null) {
                        throw new NullPointerException("sslSocketFactory == null");
                    }
                    builder.sslSocketFactory(sslFactory);
                }
            }
            // getInterceptors() must not return null. A null entry throws
            // IllegalArgumentException, which init catches, so the whole init returns false.
            for (int i = 0; i < httpConfigs.getInterceptors().size(); i++) {
                Interceptor interceptor = httpConfigs.getInterceptors().get(i);
                if (interceptor == null) {
                    throw new IllegalArgumentException("interceptor == null");
                }
                builder.addInterceptor(interceptor);
            }
        }
    }

    private void initCacheFiles() {
        // A non-empty configured cache path wins; otherwise the canonical external cache path is
        // used. A null external cache directory raises an exception that reaches init's catch.
        if (mConfigs != null && !TextUtils.isEmpty(mConfigs.getCacheDir())) {
            cacheDir = mConfigs.getCacheDir();
        } else {
            try {
                cacheDir = mAppContext.getExternalCacheDir().getCanonicalPath();
            } catch (IOException e) {
                Logger.e(TAG, e.getStackTrace());
            }
        }
        // Appends the decimal hash code of "ForceCache" and a separator to cacheDir. A canonical
        // path has no trailing separator, so "/x/cache" yields a sibling like "/x/cache<number>/".
        // A configured path ending in a separator yields a child directory instead.
        forceCacheDir = cacheDir + "ForceCache".hashCode() + File.separator;
        File httpCacheFile = new File(cacheDir);
        File forceCacheFile = new File(forceCacheDir);
        // mkdirs creates missing parents. If it fails, the method returns before trying the
        // force-cache directory.
        if (!httpCacheFile.exists()) {
            if (!httpCacheFile.mkdirs()) {
                Logger.e(TAG, "http cache create fail");
                return;
            }
        }
        if (!forceCacheFile.exists()) {
            // mkdir needs the parent to exist, which the step above ensures when the force
            // directory sits beside or inside cacheDir.
            if (!forceCacheFile.mkdir()) {
                Logger.e(TAG, "http force cacheFile create fail");
            }
        }
    }


    /**
     * 监听网络状况变化
     */
    private void registerNetworkWatcher() {
        // Listens for CONNECTIVITY_ACTION broadcasts. mAppContext must already be set, which init
        // does before calling initConfigs.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mAppContext.registerReceiver(mNetWatcher, filter);
    }

    /**
     * 异步请求服务器数据[post]
     *
     * @param request  请求参数
     * @param callback 返回执行结果
     * @return cancel or other operation {@link HttpCall}
     */

    public HttpCall asyncPostRequest(final HttpRequest request, final HttpCallback callback) {
        if (request != null) {
            // Sends params.toString() as the body with the request's MIME type. tag(Object.class,
            // request) lets interceptors get the original HttpRequest back from the OkHttp
            // Request.
            RequestBody body = RequestBody.create(MediaType.parse(request.getRequestMIMEType().toString()), request.getParams().toString());
            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl()).method("POST", body).tag(Object.class, request);
            Request okrequest = requestBuilder.build();
            OkHttpClient client = buildClient(request);
            Call call = client.newCall(okrequest);
            // Wraps the caller's callback so results are delivered according to the request's
            // thread mode.
            ThreadModeCallback threadModeCallback = new ThreadModeCallback(request.getThreadMode(), callback);
            call.enqueue(threadModeCallback);
            // The HttpCall wrapper lets the caller cancel the enqueued call. A null request
            // returns null and sends nothing.
            return new HttpCall(call);
        }
        return null;
    }

    /**
     * 异步请求服务器数据[get]
     *
     * @param request  请求参数
     * @param callback 返回执行结果
     * @return cancel or other operation {@link HttpCall}
     */

    public HttpCall asyncGetRequest(final HttpRequest request, final HttpCallback callback) {
        if (request != null) {
            // GET is built with a null body, since OkHttp rejects a body for GET.
            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl()).method("GET", null).tag(Object.class, request);
            Request okrequest = requestBuilder.build();
            OkHttpClient client = buildClient(request);
            Call call = client.newCall(okrequest);
            ThreadModeCallback threadModeCallback = new ThreadModeCallback(request.getThreadMode(), callback);
            call.enqueue(threadModeCallback);
            return new HttpCall(call);
        }
        return null;
    }

    /**
     * 同步请求服务器数据[post]
     *
     * @param request 请求参数
     * @return 请求结果 {@link HttpResponse}
     */

    public HttpResponse syncPostRequest(final HttpRequest request) {
        if (request != null) {
            RequestBody body = RequestBody.create(MediaType.parse(request.getRequestMIMEType().toString()), request.getParams().toString());
            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl()).method("POST", body).tag(Object.class, request);
            Request okrequest = requestBuilder.build();
            OkHttpClient client = buildClient(request);
            Call call = client.newCall(okrequest);
            HttpResponse response;
            try {
                // execute blocks the calling thread. Any exception, including network
                // IOExceptions, becomes an HttpResponse with the throwable set, so callers must
                // check it rather than catch.
                response = HttpResponseFormatter.formatter(call.execute());
            } catch (Exception e) {
                Logger.e(TAG, e.getStackTrace());
                response = new HttpResponse();
                response.setThrowable(e);
            }
            return response;
        }
        return null;
    }

    /**
     * 同步请求服务器数据[get]
     *
     * @param request 请求参数
     * @return 请求结果 {@link HttpResponse}
     */

    public HttpResponse syncGetRequest(final HttpRequest request) {
        if (request != null) {
            // Same blocking flow as syncPostRequest, but without a body; failures are returned
            // inside the HttpResponse.
            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl()).method("GET", null).tag(Object.class, request);
            Request okrequest = requestBuilder.build();
            OkHttpClient client = buildClient(request);
            Call call = client.newCall(okrequest);
            HttpResponse response;
            try {
                response = HttpResponseFormatter.formatter(call.execute());
            } catch (Exception e) {
                Logger.e(TAG, e.getStackTrace());
                response = new HttpResponse();
                response.setThrowable(e);
            }
            return response;
        }
        return null;
    }

    /**
     * 异步请求服务器数据[post and get ...]
     *
     * @param httpMethod 请求方式
     * @param request    请求参数
     * @param callback   回调
     * @return cancel or other operation {@link HttpCall}
     */

    public HttpCall asyncRequest(final HttpMethod httpMethod, final HttpRequest request, final HttpCallback callback) {
        if (httpMethod != null && request != null) {
            // GET and HEAD must have a null body in OkHttp, while methods such as POST require
            // one, so every other method gets the params as the body.
            RequestBody body = "GET".equals(httpMethod.toString()) || "HEAD".equals(httpMethod.toString()) ? null : RequestBody.create(MediaType.parse(request.getRequestMIMEType().toString()), request.getParams().toString());
            // httpMethod.toString() is used as the verb, so it has to produce the exact method
            // name, e.g. "PUT".
            Request.Builder requestBuilder = new Request.Builder().url(request.getUrl()).tag(Object.class, request).method(httpMethod.toString(), body);
            Request okrequest = requestBuilder.build();
            Call call = buildClient(request).newCall(okrequest);
            call.enqueue(new ThreadModeCallback(request.getThreadMode(), callback));
            return new HttpCall(call);
        }
        return null;
    }

    /**
     * 同步请求服务器数据[post and get ...]
     *
     * @param httpMethod 请求方式
     * @param request    请求参数
     * @return 执行结果 {@link HttpResponse}
     */
    public HttpResponse syncRequest(final HttpMethod httpMethod, final HttpRequest request) {
        if (httpMethod != null && request != null) {
            // The body is built before the URL check, so getRequestMIMEType() and getParams() are
            // read even when an empty URL later makes the method return null.
            RequestBody body = "GET".equals(httpMethod.toString()) || "HEAD".equals(httpMethod.toString()) ? null : RequestBody.create(MediaType.parse(request.getRequestMIMEType().toString()), request.getParams().toString());
            // Returns null for a null method, a null request or an empty URL, so a null result
            // does not mean a failed network call.
            if (!TextUtils.isEmpty(request.getUrl())) {
                Request.Builder requestBuilder = new Request.Builder().url(request.getUrl()).tag(Object.class, request).method(httpMethod.toString(), body);
                Request okrequest = requestBuilder.build();
                OkHttpClient client = buildClient(request);
                Call call = client.newCall(okrequest);
                HttpResponse response;
                try {
                    response = HttpResponseFormatter.formatter(call.execute());
                } catch (Exception e) {
                    Logger.e(TAG, e.getStackTrace());
                    response = new HttpResponse();
                    response.setThrowable(e);
                }
                return response;
            }
        }
        return null;
    }

    /**
     * 下载文件
     *
     * @param req      下载文件的请求参数
     * @param callback 进度回调
     * @return cancel or other operation {@link HttpCall}
     */
    public HttpCall downloadFile(final HttpRequest req, final HttpProgressCallback callback) {
        if (req != null && callback != null) {
            // No method is set, so the builder's default GET is used. Both req and callback must
            // be non-null, otherwise nothing is sent and null is returned.
            Request.Builder requestBuilder = new Request.Builder().url(req.getUrl()).tag(Object.class, req);
            Request okrequest = requestBuilder.build();
            Call call = buildClient(req).newCall(okrequest);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    // Network failures are posted to the UI thread with a code from
                    // parseException.
                    ThreadModeCallback.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(parseException(e), e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response == null) {
                        return;
                    }
                    // A path rejected by FileUtils is replaced by the decimal hash code of the
                    // path string, which gives a bare relative file name.
                    String desPath = req.getDownloadFile();
                    if (!FileUtils.isFilePathValid(desPath)) {
                        desPath = desPath.hashCode() + "";
                    }
                    final HttpResponse res = new HttpResponse();
                    // Only status codes from 200 to 299 count as success; anything else goes to
                    // the else branch with the server's code and message.
                    boolean isSuccess = (response.code() >= 200) && (response.code() < 300);
                    if (isSuccess && !TextUtils.isEmpty(desPath)) {
                        // Data is written to desPath + ".temp" and renamed only after the checks
                        // pass, so the destination never holds a partial or rejected file.
                        File file = new File(desPath + ".temp");
                        File parent = file.getParentFile();
                        // A path without a directory part has a null parent and ends here, as does
                        // a parent that cannot be created. The response is closed before returning
                        // because its body is never read.
                        if (parent == null || (!parent.exists() && !parent.mkdirs())) {
                            response.close();
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(-1, "download path unavailable");
                                }
                            });
                            return;
                        }
                        // The result is only logged; Okio.sink opens the file for writing either
                        // way.
                        boolean ret = file.createNewFile();
                        Logger.i(TAG, file.getName() + " created " + ret);
                        BufferedSink sink = null;
                        try {
                            sink = Okio.buffer(Okio.sink(file));
                            // contentLength() is -1 when the server sends no length, so
                            // progressing may receive -1 as total.
                            final long total = response.body().contentLength();
                            byte[] bytes = new byte[FILE_TRANSLATE_SIZE];
                            int read;
                            long downLength = 0;
                            // Each chunk posts one progress runnable with the running total,
                            // copied into the final postTotal so the anonymous Runnable can
                            // capture it. Example: a 25000-byte body read in full buffers reports
                            // 10240, 20480, then 25000.
                            while ((read = response.body().source().read(bytes)) != -1) {
                                sink.write(bytes, 0, read);
                                final long postTotal = downLength += read;
                                ThreadModeCallback.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.progressing(postTotal, total);
                                    }
                                });
                            }
                            // Flushes before the size and type checks and the rename, so the temp
                            // file holds every byte written.
                            sink.flush();
                            // Checked only after the whole body is stored: more than 100 * 1024 *
                            // 1024 = 104857600 bytes, or no type reported by FileUtils, rejects
                            // the file and leaves it for deletion in finally.
                            if (downLength > 100 * 1024 * 1024 || TextUtils.isEmpty(FileUtils.getFileType(file.getCanonicalPath()))) {
                                ThreadModeCallback.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(-1, "文件过大或类型非法");
                                    }
                                });
                            } else {
                                File destfile = new File(desPath);
                                // On a successful rename, the result object is the destination
                                // File. renameTo returns false rather than throwing, hence the
                                // separate failure callback.
                                if (file.renameTo(destfile)) {
                                    res.setResObject(destfile);
                                    ThreadModeCallback.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(res);
                                        }
                                    });
                                } else {
                                    ThreadModeCallback.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(-1, "file rename fail");
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e.getStackTrace());
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(parseException(e), e);
                                }
                            });
                        } finally {
                            // After a successful rename the temp path no longer exists, so this
                            // deletes only rejected or failed downloads; the sink is closed
                            // afterwards.
                            if (file.exists()) {
                                if (!file.delete()) {
                                    Logger.i(TAG, file.getName() + " delete fail");
                                }
                            }
                            if (sink != null) {
                                try {
                                    sink.close();
                                } catch (IOException e) {
                                    Logger.e(TAG, e.getStackTrace());
                                }
                            }
                        }
                    } else {
                        // Code and message are read into finals before the response is closed so
                        // the UI-thread runnable can use them.
                        final int code = response.code();
                        final String message = response.message();
                        response.close();
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(code, message);
                            }
                        });
                    }

                }
            });

            return new HttpCall(call);
        }
        return null;
    }

    /**
     * 上传文件
     *
     * @param request  请求参数
     * @param callback 回调
     */
    public void uploadFile(HttpRequest request, final HttpProgressCallback callback) {
        if (request != null && callback != null) {
            List<FileEntity> list = request.getUploadFiles();
            // getUploadFiles() must not be null. An empty list sends nothing and never calls the
            // callback.
            if (list.size() > 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.MIXED);
                for (int i = 0; i < list.size(); i++) {
                    FileEntity file = list.get(i);
                    // The part name is the file key or "file[i]". The filename is the URL-encoded
                    // base name plus the extension, e.g. "photo.png" at index 0 with no key gives
                    // "file[0]" and "photo.png". A missing file gives an empty filename.
                    MultipartBody.Part part = MultipartBody.Part.createFormData(TextUtils.isEmpty(file.getFileKey()) ? "file[" + i + "]" : file.getFileKey(),
                            URLEncoder.encode(getFileName(file.getFile())) + getFileExtension(file.getFile()),
                            new FileRequestBody(file.getFile(), callback));
                    if (part == null) {
                        throw new NullPointerException("part == null");
                    }
                    builder.addPart(part);
                    // Each file's params follow its own file part as plain form fields, in the
                    // map's iteration order.
                    Map<String, String> params = file.getParams();
                    if (params != null) {
                        for (String key : params.keySet()) {
                            MultipartBody.Part parampart = MultipartBody.Part.createFormData(key, params.get(key));
                            if (parampart == null) {
                                throw new NullPointerException("part == null");
                            }
                            builder.addPart(parampart);
                        }
                    }

                }

                MultipartBody multipartBody = builder.build();
                Request.Builder requestBuilder = new Request.Builder().tag(Object.class, request).url(request.getUrl()).method("POST", multipartBody);
                Headers headers = request.getHeaders();
                // Request.Builder.headers replaces all headers on the builder with the request's
                // Headers.
                requestBuilder.headers(headers);
                Request body = requestBuilder.build();
                Call call = buildClient(request).newCall(body);
                // Both callbacks here are invoked directly on OkHttp's callback thread, with no
                // runOnUIThread hop.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail(parseException(e), e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        callback.onSuccess(HttpResponseFormatter.formatter(response));
                    }
                });

            }
        }
    }

    /**
     * UGC文件上传
     *
     * @param request  请求参数
     * @param callback 回调
     */
    public void uploadUGCFile(HttpRequest request, final HttpProgressCallback callback) {
        if (request != null && callback != null) {
            List<FileEntity> list = request.getUploadFiles();
            if (list.size() > 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.MIXED);
                for (int i = 0; i < list.size(); i++) {
                    FileEntity file = list.get(i);
                    // Unlike uploadFile, the part name is file.getFileName() with no fallback, and
                    // per-file params are not added.
                    MultipartBody.Part part = MultipartBody.Part.createFormData(file.getFileName(),
                            URLEncoder.encode(getFileName(file.getFile())) + getFileExtension(file.getFile()),
                            new FileRequestBody(file.getFile(), callback));
                    if (part == null) {
                        throw new NullPointerException("part == null");
                    }
                    builder.addPart(part);
                }
                MultipartBody multipartBody = builder.build();
                Request.Builder requestBuilder = new Request.Builder().tag(Object.class, request).url(request.getUrl()).method("POST", multipartBody);
                Headers headers = request.getHeaders();
                requestBuilder.headers(headers);
                Request body = requestBuilder.build();
                Call call = buildClient(request).newCall(body);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(parseException(e), e);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is formatted on the network thread, then only the finished
                        // result is posted to the UI thread.
                        final HttpResponse res = HttpResponseFormatter.formatter(response);
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(res);
                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * 多文件及多参数上传
     *
     * @param request  请求参数
     * @param callback 回调
     */
    public void multiRequest(HttpRequest request, final HttpProgressCallback callback) {
        if (request != null && callback != null) {
            // A null or empty list sends nothing. Parts keep list order: File nodes become file
            // parts named by key or "file[i]", and any other node becomes a form field via
            // String.valueOf, so a null value is sent as "null".
            List<HttpRequest.KeyNode> list = request.getMultiParams();
            if (list != null && list.size() > 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.MIXED);
                for (int i = 0; i < list.size(); i++) {
                    HttpRequest.KeyNode node = list.get(i);
                    if (node.getNode() instanceof File) {
                        File file = (File) node.getNode();
                        MultipartBody.Part part = MultipartBody.Part.createFormData(TextUtils.isEmpty(node.getKey()) ? "file[" + i + "]" : node.getKey(),
                                URLEncoder.encode(getFileName(file)) + getFileExtension(file),
                                new FileRequestBody(file, callback));
                        if (part == null) {
                            throw new NullPointerException("part == null");
                        }
                        builder.addPart(part);
                    } else {
                        MultipartBody.Part part = MultipartBody.Part.createFormData(node.getKey(), String.valueOf(node.getNode()));
                        if (part == null) {
                            throw new NullPointerException("part == null");
                        }
                        builder.addPart(part);
                    }
                }
                MultipartBody multipartBody = builder.build();
                Request.Builder requestBuilder = new Request.Builder().tag(Object.class, request).url(request.getUrl()).method("POST", multipartBody);
                Headers headers = request.getHeaders();
                requestBuilder.headers(headers);
                Request body = requestBuilder.build();
                Call call = buildClient(request).newCall(body);
                // As in uploadFile, these callbacks run on OkHttp's callback thread rather than
                // being posted.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail(parseException(e), e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        callback.onSuccess(HttpResponseFormatter.formatter(response));
                    }
                });
            }
        }
    }

    /**
     * If both timeouts are zero or negative, the shared client is returned. Otherwise newBuilder
     * shares the pool, dispatcher and cache, and only positive values in milliseconds are
     * overridden. Example: connect 5000 and read 0 changes only the connect timeout.
     */
    private OkHttpClient buildClient(HttpRequest req) {
        if (req.getConnectTimeout() <= 0 && req.getReadTimeout() <= 0) {
            return mClient;
        }
        OkHttpClient.Builder builder = mClient.newBuilder();
        if (req.getConnectTimeout() > 0) {
            builder.connectTimeout(req.getConnectTimeout(), TimeUnit.MILLISECONDS);
            builder.build();
        }
        if (req.getReadTimeout() > 0) {
            builder.readTimeout(req.getReadTimeout(), TimeUnit.MILLISECONDS);
            builder.build();
        }
        return builder.build();
    }

    /**
     * Returns the name from its last dot on, e.g. "a.tar.gz" gives ".gz". A null or missing file
     * gives "". A name with no dot makes substring(-1) throw, which yields ".jpg".
     */
    private String getFileExtension(File file) {
        String path = null;
        try {
            if (file != null && file.exists()) {
                String name = file.getName();
                path = name.substring(name.lastIndexOf("."));
            } else {
                path = "";
            }
        } catch (Exception e) {
            path = ".jpg";
        }
        return path;
    }

    /**
     * Returns the name up to its last dot, e.g. "a.tar.gz" gives "a.tar". A name with no dot makes
     * substring(0, -1) throw, which yields "abc", so an existing "README" is uploaded as
     * "abc.jpg".
     */
    private String getFileName(File file) {
        String path = null;
        try {
            if (file != null && file.exists()) {
                String name = file.getName();
                path = name.substring(0, name.lastIndexOf("."));
            } else {
                path = "";
            }
        } catch (Exception e) {
            path = "abc";
        }
        return path;
    }

    /**
     * Returns the shared client, which is null before a successful init.
     */
    public OkHttpClient getClient() {
        return mClient;
    }

    public HttpConfigs getConfigs() {
        return mConfigs;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getForceCacheDir() {
        return forceCacheDir;
    }

    /**
     * Maps an exception to a numeric code, and checks run in order. OkHttp's cancellation
     * IOException with the message "Canceled" gives 4001 before any type check.
     * SocketTimeoutException, a subclass of InterruptedIOException, gives 4002.
     * UnknownHostException gives 4003, and SocketException subclasses such as ConnectException
     * give 4004. SSLException gives 4005. A null or any other exception gives -1.
     */
    static int parseException(Exception e) {
        int ret = -1;
        if (e == null) {
            return ret;
        }
        if ("Canceled".equals(e.getMessage())) {
            ret = 4001;
        } else if (e instanceof InterruptedIOException) {
            ret = 4002;
        } else if (e instanceof UnknownHostException) {
            ret = 4003;
        } else if (e instanceof SocketException) {
            ret = 4004;
        } else if (e instanceof SSLException) {
            ret = 4005;
        }
        return ret;
    }
}
