/*
 * Fetches CPS user info over HTTP and hands the result to a CpsUserCallback instead of the event
 * bus. getData calls fetchCpsUserInfo. When that returns null, it substitutes a new
 * CpsUserRespInfo marked unsuccessful, so a set listener receives a non-null object.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.CpsUserRespInfo;
import com.ixlavik.framework.utils.BaseUtils;

/**
 * cps requst
 *
 */
public final class CpsUserInfoRequest extends BaseHttpTask {
    /**
     * May be null; with no listener the result is dropped.
     */
    private CpsUserCallback listener;

    public CpsUserInfoRequest(Context context, CpsUserCallback listener) {
        super(context, buildUrl());
        this.listener = listener;
    }

    /**
     * Builds the request url on the current global domain.
     *
     * @return request url
     */
    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/invite/getCPSUserInfo";
    }

    @Override
    public void getData() {
        CpsUserRespInfo respInfo = fetchCpsUserInfo();
        if (respInfo == null) {
            respInfo = new CpsUserRespInfo();
            respInfo.setSuccess(false);
        }
        if (null != listener) {
            listener.onCpsUserInfo(respInfo);
        }
    }

    private CpsUserRespInfo fetchCpsUserInfo() {
        BaseUtils.getCallerClazzName("QueryCPSUserInfoRunnable");
        String result = null;
        try {
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            params.put("source", "6");
            // Sends source=6 in the query and passes the area-local cookies straight to the GET
            // call.
            result = HttpClient.get(URLUtils.makeUrl(url, params), URLUtils.getCookiesWithAreaLocal(), String.class);
        } catch (Throwable ex) {
            // Any failure is logged as a warning and leaves result null, which getData turns into
            // an unsuccessful response.
            AppLog.Companion.warn("QueryCPSUserInfoRunnable", "exception");
        }
        CpsUserRespInfo userRespInfo = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                // Malformed JSON is logged and yields null, taking the same path as a failed
                // request.
                userRespInfo = gson.fromJson(result, CpsUserRespInfo.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryCPSUserInfoRunnable", "exception");
            }
        }
        return userRespInfo;
    }
}
