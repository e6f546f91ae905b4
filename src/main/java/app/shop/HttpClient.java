package app.shop;

import android.text.TextUtils;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CommonUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tasks' request wrapper: runs task Runnables on JallevioThreadPool and sends xUtils
 * RequestParams synchronously. A request flagged by CSRFConextHolder carries the CSRF token in the
 * CsrfToken header; the token is read from the site's csrftoken.js and cached.
 */
public final class HttpClient {
    private static final String CSRF_TOKEN_HEADER = "CsrfToken";

    private static volatile String csrfToken;

    /**
     * cancelAll moves this on, and tasks queued before it are then dropped unrun.
     */
    private static final AtomicInteger GENERATION = new AtomicInteger();

    private HttpClient() {
    }

    public static void execute(final Runnable task) {
        final int generation = GENERATION.get();
        JallevioThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (generation == GENERATION.get()) {
                    task.run();
                }
            }
        });
    }

    public static void cancelAll() {
        GENERATION.incrementAndGet();
    }

    /**
     * The cached token, fetched when none is cached yet.
     */
    public static String csrfToken() {
        String token = csrfToken;
        return TextUtils.isEmpty(token) ? cachedCsrfToken() : token;
    }

    /**
     * Fetches a fresh token and caches it. A failed fetch clears the cache and returns "".
     */
    public static String cachedCsrfToken() {
        String token;
        try {
            RequestParams params = new RequestParams(CommonUtils.getCsrfTokenUrl(x.app()));
            token = CommonUtils.getCsrfToken(x.http().getSync(params, String.class));
        } catch (Throwable e) {
            token = "";
        }
        csrfToken = token;
        return token;
    }

    /**
     * Sends by the params' method; without one, by POST when they carry a body (raw, JSON or
     * multipart), else by GET.
     */
    public static <T> T request(RequestParams params, Class<T> cls) throws Throwable {
        rawBody(params);
        boolean body = params.isAsJsonContent() || params.isMultipart() || !TextUtils.isEmpty(params.getBodyContent());
        return send(methodOf(params, body ? HttpMethod.POST : HttpMethod.GET), params, cls, false, null);
    }

    public static <T> T get(RequestParams params, Class<T> cls) throws Throwable {
        return send(HttpMethod.GET, params, cls, false, null);
    }

    public static <T> T post(RequestParams params, Class<T> cls) throws Throwable {
        return send(HttpMethod.POST, params, cls, false, null);
    }

    /**
     * GET of a URL; null when it fails.
     */
    public static <T> T get(String url, Class<T> cls) {
        return get(url, null, cls);
    }

    /**
     * GET of a URL with the given request headers (such as the Cookie header URLUtils builds);
     * null when it fails.
     */
    public static <T> T get(String url, Map<String, String> headers, Class<T> cls) {
        RequestParams params = new RequestParams(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                params.setHeader(header.getKey(), header.getValue());
            }
        }
        try {
            return get(params, cls);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Starts a GET whose result goes to the callback (downloads with progress).
     */
    public static <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return x.http().get(params, callback);
    }

    public static <T> T request(RequestParams params, boolean freshToken, boolean once, Class<T> cls) {
        return request(params, freshToken, once, cls, null);
    }

    /**
     * Sends by the params' method, else by POST; null when it fails. freshToken: a flagged request fetches a new CSRF token
     * instead of the cached one. once: when the server turns the token down (403) the request is
     * not sent again with a new token. The callback, if any, gets the outcome and, when it is a
     * RequestInterceptListener such as AfterRequestCallback, the reply with its cookies.
     */
    public static <T> T request(RequestParams params, boolean freshToken, boolean once, Class<T> cls,
                                Callback.TypedCallback<T> callback) {
        boolean flagged = CSRFConextHolder.isNeedCsrfToken();
        HttpMethod method = methodOf(params, HttpMethod.POST);
        try {
            return send(method, params, cls, flagged && freshToken, callback, flagged);
        } catch (HttpException e) {
            if (flagged && !once && e.getCode() == 403) {
                try {
                    return send(method, params, cls, true, callback, true);
                } catch (Throwable retry) {
                    return null;
                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static <T> T send(HttpMethod method, RequestParams params, Class<T> cls, boolean freshToken,
                              Callback.TypedCallback<T> callback) throws Throwable {
        return send(method, params, cls, freshToken, callback, CSRFConextHolder.isNeedCsrfToken());
    }

    private static <T> T send(HttpMethod method, RequestParams params, Class<T> cls, boolean freshToken,
                              Callback.TypedCallback<T> callback, boolean flagged) throws Throwable {
        rawBody(params);
        if (flagged) {
            String token = freshToken ? cachedCsrfToken() : csrfToken();
            if (!TextUtils.isEmpty(token)) {
                params.setHeader(CSRF_TOKEN_HEADER, token);
            }
        }
        if (callback != null) {
            return x.http().requestSync(method, params, callback);
        }
        return x.http().requestSync(method, params, cls);
    }

    /**
     * The tasks add a whole body as the parameter with the empty name; xUtils 3.8.5 keeps that
     * among the named ones, so it is made the body here.
     */
    private static void rawBody(RequestParams params) {
        List<KeyValue> raw = params.getParams("");
        if (raw != null && !raw.isEmpty()) {
            params.removeParameter("");
            params.setBodyContent(String.valueOf(raw.get(0).value));
        }
    }

    private static HttpMethod methodOf(RequestParams params, HttpMethod otherwise) {
        return params.getMethod() != null ? params.getMethod() : otherwise;
    }
}
