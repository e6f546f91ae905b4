/*
 * Asks the order-count endpoint on the CSRF-token host for the user's counts during a background
 * run and broadcasts the parsed response. The URL, carrying the caller's parameters, is fixed at
 * construction; getData fetches and parses with the inherited Gson, and any failure along the way
 * yields null from fetchOrderCounts.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.QueryUserOrderCountsResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;

import org.xutils.http.RequestParams;

/**
 * Fetches the user's order counts and posts them on EventBus. Subscribers always get an
 * object, never null.
 */
public final class OrderCountTask extends BaseHttpTask<QueryUserOrderCountsResp> {
    public OrderCountTask(Context context, ArrayMap<String, String> requestParams) {
        super(context, buildUrl(requestParams));
    }

    /**
     * Static because it runs inside the super call, before the instance exists; host, path and
     * parameter map are joined by URLUtils.makeUrl.
     */
    private static String buildUrl(ArrayMap<String, String> requestParams) {
        return URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/queryUserOrderCnt", requestParams);
    }

    @Override
    public final void getData() {
        QueryUserOrderCountsResp result = fetchOrderCounts();
        QueryUserOrderCountsResp queryUserOrderCountsResp = result;
        if (result == null) {
            queryUserOrderCountsResp = new QueryUserOrderCountsResp();
        }
        EventBus.getDefault().post(queryUserOrderCountsResp);
    }

    private QueryUserOrderCountsResp fetchOrderCounts() {
        String responseString = null;
        try {
            RequestParams requestParams = new RequestParams(this.url);
            // Cookies are attached before sending; any Throwable from building or sending is only
            // logged, leaving responseString null.
            URLUtils.initCookies(requestParams);
            responseString = HttpClient.request(requestParams, String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error("OrderCountRunnable", "Throwable");
        }

        QueryUserOrderCountsResp queryUserOrderCountsResp = null;

        // An empty body, a parse error or a failed request all end in null, which getData
        // replaces.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                queryUserOrderCountsResp = gson.fromJson(responseString, QueryUserOrderCountsResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("OrderCountRunnable", "exception");
            }

        }
        return queryUserOrderCountsResp;
    }
}
