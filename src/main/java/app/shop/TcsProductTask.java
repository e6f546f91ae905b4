/*
 * Sends the product query to a fixed path on the CSRF-token host and broadcasts the parsed
 * response. Unlike the order-count task, the caller's parameters travel as a JSON body rather than
 * in the URL, and the CSRF-token flag is set for the call. Network and parse failures are logged
 * and become an empty response.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.queryTcsProductResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Queries the product endpoint and posts the result on EventBus. Subscribers always get an
 * object, never null.
 */
public final class TcsProductTask extends BaseHttpTask<queryTcsProductResponse> {
    /**
     * Held until getData runs, when it is serialized into the request body.
     */
    private ArrayMap<String, String> params;

    public TcsProductTask(Context context, ArrayMap<String, String> params) {
        // The URL needs no parameters, so the map is stored only after the super call.
        super(context, buildUrl());
        this.params = params;
    }

    private static String buildUrl() {
        return GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/product/queryTcsProduct";
    }

    @Override
    public final void getData() {
        queryTcsProductResponse result = fetchProduct();
        queryTcsProductResponse queryTcsProductResponse = result;
        if (result == null) {
            queryTcsProductResponse = new queryTcsProductResponse();
        }
        EventBus.getDefault().post(queryTcsProductResponse);
    }

    private queryTcsProductResponse fetchProduct() {
        String responseString = null;
        try {
            BaseUtils.getCallerClazzName("queryTcsProductRunnable");
            // The CSRF-token flag is set on every run before the request is sent.
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            RequestParams requestParams = new RequestParams(url);
            // The map passes through URLUtils.initRequestParams, becomes one JSON string via the
            // task's Gson, and is sent as JSON content.
            requestParams.addParameter("", this.gson.toJson(URLUtils.initRequestParams(this.params)));
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            responseString = HttpClient.request(requestParams, false, false, String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error("queryTcsProductRunnable", "throwable.toString()");
        }

        queryTcsProductResponse queryTcsProductResponse = null;

        // Empty or unparsable bodies return null, which getData turns into an empty response.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                queryTcsProductResponse = gson.fromJson(responseString, queryTcsProductResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("queryTcsProductRunnable", "exception");
            }

        }
        return queryTcsProductResponse;
    }
}
