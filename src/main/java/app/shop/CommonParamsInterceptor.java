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

import app.shop.tt;
import app.shop.ui;
import app.shop.ul;
import app.shop.uq;
import app.shop.ws;

/**
 * Adds the common request parameters to requests whose URL contains "mcp/content/". Other requests
 * pass through unchanged. A null chain yields null.
 */
public final class CommonParamsInterceptor implements tt {
    public static String logTag = "CommonParamsInterceptor";

    @Override
    public final uq intercept(tt.u131 chain) throws IOException {
        if (null != chain) {
            ul originalRequest = chain.ǃ();
            if (originalRequest.Ι.toString().contains("mcp/content/")) {
                ul.if_ requestBuilder = new ul.if_(originalRequest);
                // GET is matched ignoring case, but POST only in upper case. Any other method is
                // rebuilt with no added parameters.
                if (originalRequest.ɩ.equalsIgnoreCase(HttpMethod.GET.toString())) {
                    requestBuilder.ı(URLUtils.getMcpRequestUrl(originalRequest.Ι.toString()));
                } else if (originalRequest.ɩ.equals(HttpMethod.POST.toString())) {
                    ui originalRequestBody = originalRequest.ı;
                    String contentType = originalRequestBody.contentType().toString();
                    // The whole body is read and decoded with the platform default charset before
                    // being rewritten.
                    ws buffer = new ws();
                    originalRequest.ı.writeTo(buffer);
                    String bodyString = buffer.ı(Charset.defaultCharset());
                    if (contentType.contains("json")) {
                        // If the body is not valid JSON, addJsonParams returns an empty string and
                        // that empty body is sent.
                        bodyString = addJsonParams(bodyString);
                    } else if (contentType.contains("form")) {
                        Map<String, String> commonParams = URLUtils.initRequestParams();
                        StringBuilder stringBuilder = new StringBuilder(bodyString);
                        if (commonParams != null) {
                            for (String name : commonParams.keySet()) {
                                String value = String.valueOf(commonParams.get(name));
                                // Entries with an empty name are skipped. A null value is sent as
                                // the text "null".
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                // The "&" goes only after existing content: body "a=1" plus
                                // lang=en gives "a=1&lang=en", and an empty body does not start
                                // with "&".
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
                    // The original content type is kept. Bodies that are neither JSON nor form are
                    // resent as the same text.
                    requestBuilder.ǃ("POST", ui.create(originalRequestBody.contentType(), bodyString));
                }
                if (requestBuilder.ǃ == null) {
                    throw new IllegalStateException("url == null");
                }
                ul finalRequest = new ul(requestBuilder);
                AppLog.getInstance().info(logTag == null ? "" : logTag, finalRequest.Ι.toString() == null ? "" : finalRequest.Ι.toString());
                return chain.ǃ(finalRequest);
            }else{
                return chain.ǃ(originalRequest);
            }
        } else {
            return null;
        }
    }


    private static String addJsonParams(String bodyString) {
        Map<String, String> commonParams = URLUtils.initRequestParams();
        JSONObject json = null;
        try {
            json = new JSONObject(bodyString);
        } catch (JSONException e) {
            AppLog.getInstance().error(logTag == null ? "" : logTag,"buildJsonBody get JSONException");
        }
        if (commonParams == null || json == null) {
            return "";
        }
        // JSONObject.put replaces existing keys, so common parameters override same-named fields
        // already in the body.
        for (String key : commonParams.keySet()) {
            try {
                Object obj = commonParams.get(key);
                if (obj instanceof JSONArray) {
                    json.put(key, obj);
                } else {
                    json.put(key, String.valueOf(obj));
                }
            } catch (JSONException e) {
                Logger.e(logTag, e.getStackTrace());
            }
        }
        bodyString = json.toString();
        return bodyString;
    }

}
