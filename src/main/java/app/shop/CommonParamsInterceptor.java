/*
 * OkHttp interceptor that adds the common parameters from URLUtils.initRequestParams to requests
 * whose URL contains "mcp/content/"; every other request proceeds untouched. For such a GET the
 * whole URL is rewritten by URLUtils.getMcpRequestUrl. For a POST the body is read out, merged
 * with the common parameters according to its content type, and re-created with the same media
 * type. The rebuilt request's URL is logged before it proceeds down the chain.
 */
package app.shop;

import android.net.Uri;
import android.text.TextUtils;

import com.android.vmalldata.utils.URLUtils;
import com.huawei.jallevio.network.HttpMethod;
import com.huawei.jallevio.network.core.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class CommonParamsInterceptor implements Interceptor {
    public static String logTag = "CommonParamsInterceptor";

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // A null chain gets a null response rather than an exception.
        if (null != chain) {
            Request originalRequest = chain.request();
            if (originalRequest.url().toString().contains("mcp/content/")) {
                Request.Builder requestBuilder = originalRequest.newBuilder();
                // GET is matched ignoring case, POST exactly; any other method keeps its URL and
                // body but is still rebuilt and logged.
                if (originalRequest.method().equalsIgnoreCase(HttpMethod.GET.toString())) {
                    requestBuilder.url(URLUtils.getMcpRequestUrl(originalRequest.url().toString()));
                } else if (originalRequest.method().equals(HttpMethod.POST.toString())) {
                    RequestBody originalRequestBody = originalRequest.body();
                    // With no content type the string is "", so neither branch below runs and the
                    // body is re-sent unchanged.
                    String contentType = originalRequestBody.contentType() == null ? "" : originalRequestBody.contentType().toString();
                    Buffer buffer = new Buffer();
                    // Writing the body into a buffer consumes it, which is why a new RequestBody
                    // is built below even when nothing was added.
                    originalRequest.body().writeTo(buffer);
                    String bodyString = buffer.readString(Charset.defaultCharset());
                    if (contentType.contains("json")) {
                        // If the body is not a JSON object, addJsonParams returns it unchanged and
                        // it is sent as it came.
                        bodyString = addJsonParams(bodyString);
                    } else if (contentType.contains("form")) {
                        Map<String, String> commonParams = URLUtils.initRequestParams();
                        // Example: body "a=1" with common params {k=v} becomes "a=1&k=v"; an empty
                        // body becomes "k=v", since the separator is added only after existing
                        // text.
                        StringBuilder stringBuilder = new StringBuilder(bodyString);
                        if (commonParams != null) {
                            for (String name : commonParams.keySet()) {
                                // A null value becomes the text "null"; entries with an empty name
                                // are skipped.
                                String value = String.valueOf(commonParams.get(name));
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("&");
                                }
                                stringBuilder.append(Uri.encode(name, "UTF-8"));
                                stringBuilder.append("=");
                                stringBuilder.append(Uri.encode(value, "UTF-8"));
                            }
                        }
                        bodyString = stringBuilder.toString();
                    }
                    requestBuilder.method("POST", RequestBody.create(originalRequestBody.contentType(), bodyString));
                }
                Request finalRequest = requestBuilder.build();
                AppLog.getInstance().info(logTag == null ? "" : logTag, finalRequest.url().toString() == null ? "" : finalRequest.url().toString());
                return chain.proceed(finalRequest);
            }else{
                return chain.proceed(originalRequest);
            }
        } else {
            return null;
        }
    }


    /**
     * Parses the body as a JSONObject and writes each common parameter into it as a string,
     * replacing any same-named key: {"a":1} with {a=x} gives {"a":"x"}. A null common-parameter
     * map also returns the body unchanged.
     */
    private static String addJsonParams(String bodyString) {
        Map<String, String> commonParams = URLUtils.initRequestParams();
        JSONObject json = null;
        try {
            json = new JSONObject(bodyString);
        } catch (JSONException e) {
            AppLog.getInstance().error(logTag == null ? "" : logTag,"buildJsonBody get JSONException");
        }
        if (commonParams == null || json == null) {
            return bodyString;
        }
        for (String key : commonParams.keySet()) {
            try {
                Object obj = commonParams.get(key);
                if (obj instanceof JSONArray) {
                    json.put(key, obj);
                } else {
                    json.put(key, String.valueOf(obj));
                }
            } catch (JSONException e) {
                // A key whose put fails is logged and skipped; the remaining keys are still added.
                Logger.e(logTag, e.getStackTrace());
            }
        }
        bodyString = json.toString();
        return bodyString;
    }

}
