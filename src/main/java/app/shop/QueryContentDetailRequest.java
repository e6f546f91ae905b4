/*
 * Fetches content detail from the discovery endpoint and posts the parsed response on the default
 * EventBus. If the request fails, the body is empty, or the JSON is malformed, it posts an empty
 * QueryContentDetailResp instead. As a result, subscribers receive exactly one event from each
 * getData call that finishes normally.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.exploration.entities.QueryContentDetailResp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 获取详情
 */
public final class QueryContentDetailRequest extends BaseHttpTask<QueryContentDetailResp> {

    /**
     * 构造方法
     */
    public QueryContentDetailRequest(Context context, ArrayMap<String, String> params) {
        // The URL is built from the CSRF-token host and the queryContentDetail path, with params
        // added through URLUtils.makeUrl.
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/discovery/queryContentDetail", params));
    }

    @Override
    public final void getData() {
        QueryContentDetailResp queryContentDetailResp = fetchDetail();
        if (queryContentDetailResp == null) {
            queryContentDetailResp = new QueryContentDetailResp();
        }
        EventBus.getDefault().post(queryContentDetailResp);
    }

    /**
     * Returns null when the request throws, when the body is empty, or when the JSON does not
     * parse. Each of these failures is only logged and never rethrown.
     */
    private QueryContentDetailResp fetchDetail() {
        String result = null;
        try {
            RequestParams params = new RequestParams(url);
            URLUtils.initCookies(params);
            result = HttpClient.request(params, String.class);
        } catch (Throwable throwable) {
            AppLog.getInstance().error("QueryContentDetailRunnable", "QueryContentDetailResp error");
        }
        QueryContentDetailResp queryContentDetailResp = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                queryContentDetailResp = gson.fromJson(result, QueryContentDetailResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QueryContentDetailRunnable", "exception");
            }
        }
        return queryContentDetailResp;
    }

}
