/*
 * OkHttp interceptor that adds a CsrfToken header to requests whose HttpRequest tag marks them as
 * CSRF token requests, and handles rejected tokens. The volatile csrfValid flag is shared by every
 * call through one instance. Once a 403 or a missing token clears it, later calls recheck
 * HttpClient's cached token before sending. When no valid token is found, the interceptor answers
 * with a locally built response and never reaches the network. Otherwise it sends the request with
 * a freshly read token and an updated euid cookie; untagged requests pass through unchanged.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.bean.TokenError;
import com.huawei.jallevio.network.HttpRequest;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

// CSRF token 请求拦截器
public final class CsrfTokenInterceptor implements Interceptor {
    // 上下文
    private Context context;
    // csrftoken是否有效
    private volatile boolean csrfValid = true;
    private static final Object LOCK = new Object();

    public CsrfTokenInterceptor(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }

        Request request = chain.request();
        // 请求的默认tag
        HttpRequest httpRequest = (HttpRequest) Object.class.cast(request.tag(Object.class));

        if (httpRequest != null && httpRequest.isCSRFTokenRequest()) {
            AppLog.Companion.info(true, "CSRFTokenInterceptor", "csrf_token request url");
            boolean valid = csrfValid;
            // token无效时，重新检查本地token
            if (!valid) {
                // 保证只有一个线程进行操作
                synchronized (LOCK) {
                    // The recheck and the write of csrfValid happen together under LOCK, so
                    // concurrent callers that saw false do not interleave their updates.
                    valid = !(TextUtils.isEmpty(HttpClient.cachedCsrfToken()));
                    csrfValid = valid;
                }
            } else {
                String cache = HttpClient.csrfToken();
                // 如果能获取到token，那么加到请求头后发送
                if (!TextUtils.isEmpty(cache)) {
                    Request.Builder builder = request.newBuilder();
                    // 设置CsrfToken请求头，替换已有的同名头
                    builder.header("CsrfToken", cache);
                    request = builder.build();
                    Response response = chain.proceed(request);
                    // 非403直接返回响应
                    if (response.code() != HttpsURLConnection.HTTP_FORBIDDEN) {
                        return response;
                    }

                    valid = false;
                    csrfValid = false;
                    try {
                        // Reads the 403 body as a TokenError. Only result code 200917 together
                        // with a non-empty cached token makes the request sendable again. Example:
                        // code 200917 and a cached token give valid true and one resend below; any
                        // other code leaves valid false.
                        TokenError tokenError = new Gson().fromJson(response.body().string(), TokenError.class);
                        if (tokenError != null && "200917".equals(tokenError.getResultCode())) {
                            valid = !(TextUtils.isEmpty(HttpClient.cachedCsrfToken()));
                        }
                    } catch (JsonSyntaxException e) {
                        AppLog.getInstance().error("CSRFTokenInterceptor", "JsonSyntaxException");
                    } catch (Throwable e) {
                        // Parse errors are logged and leave the token invalid; any other throwable
                        // is logged and rethrown to the caller.
                        String message = "requestSync second : " + e.getStackTrace();
                        AppLog.getInstance().error("CSRFTokenInterceptor", message != null ? message : "");
                        throw e;
                    }
                    csrfValid = valid;
                } else {
                    // 没有获取到token，重新检查本地token
                    valid = false;
                    // With no current token, validity depends only on whether a cached token
                    // exists.
                    valid = !(TextUtils.isEmpty(HttpClient.cachedCsrfToken()));
                    csrfValid = valid;

                }
            }

            // Callers can tell this local reply from a server answer by its status 200917; the
            // network is not contacted.
            if (!valid) {
                // token无效，直接返回错误响应
                Response.Builder responseBuilder = new Response.Builder();
                responseBuilder.request(request);
                responseBuilder.protocol(Protocol.HTTP_1_1);
                responseBuilder.code(200917);
                responseBuilder.message("CSRFToken invalid");
                return responseBuilder.build();
            } else {
                // The token is read again here, so a request that arrived through the cache
                // recheck path also carries a header before being sent with its euid cookie
                // refreshed.
                String retryToken = HttpClient.csrfToken();
                Request.Builder builder = request.newBuilder();
                builder.header("CsrfToken", retryToken);
                request = withEuidCookie(builder.build());
            }
        }
        return chain.proceed(request);
    }

    // 将Cookie中的euid替换为当前值
    private static Request withEuidCookie(Request original) {
        // Splits the Cookie header on ";" and replaces each part containing euid with euid set to
        // SessionCookieUtils' current value. Other parts are kept as they are, and every part is
        // followed by ";". Example: "a=1; euid=old" becomes "a=1;euid=NEW;". A missing or empty
        // header, or one without euid, leaves the request untouched.
        String cookie = original.header("Cookie");
        if (!TextUtils.isEmpty(cookie)) {
            if (!cookie.contains("euid")) {
                return original;
            }
            String[] cookies = cookie.split(";");
            if (cookies.length == 0) {
                return original;
            }
            StringBuilder sb = new StringBuilder();
            for (String item : cookies) {
                if (item.contains("euid")) {
                    sb.append("euid").append("=").append(SessionCookieUtils.getEuid());
                } else {
                    sb.append(item);
                }
                sb.append(";");
            }
            Request.Builder builder = original.newBuilder();
            builder.header("Cookie", sb.toString());
            return builder.build();
        }
        return original;
    }
}
