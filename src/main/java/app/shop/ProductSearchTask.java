/*
 * Runs a product search. The parameters built by SearchManager.queryProduct are POSTed as JSON to
 * search/queryPrd, the reply is parsed into a QueryPrdResp, and that response is posted on the
 * default EventBus. The sort field and sort type from the request are copied onto the response, so
 * subscribers receive them with the results. When nothing is parsed, an empty QueryPrdResp marked
 * unsuccessful is posted instead.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.search.entities.QueryPrdResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class ProductSearchTask extends BaseHttpTask<QueryPrdResp> {
    private ArrayMap<String, String> params;

    ProductSearchTask(Context context, ArrayMap<String, String> params) {
        super(context, mcpHost() + "/mcp/v1/search/queryPrd");
        this.params = params;
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        BaseHttpResp resp = fetchProducts();
        if (resp == null) {
            resp = new QueryPrdResp();
            resp.setSuccess(false);
        }
        EventBus.getDefault().post(resp);
    }

    /**
     * 请求产品列表
     */
    private QueryPrdResp fetchProducts() {
        String content = null;
        BaseUtils.getCallerClazzName("SearchResultRunnable");
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);

        try {
            RequestParams request = URLUtils.getMcpPostRequest(this.url);

            // Any entry whose value BaseUtils.isEmpty rejects is skipped. A null map adds no
            // caller parameters.
            if (params != null) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!BaseUtils.isEmpty(params.get(key))) {
                        request.addParameter(key, params.get(key));
                    }
                }
            }
            request.setAsJsonContent(true);
            content = HttpClient.request(request, true, false, String.class);
        } catch (Throwable throwable) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().info("SearchResultRunnable", "Throwable");
        }

        QueryPrdResp resp = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                resp = this.gson.fromJson(content, QueryPrdResp.class);
                // Parsing and the sort copy share one try. If either throws, the catch logs and
                // resp is returned as far as it got: null, or a parsed response without the sort
                // values. For example, searchSortField "2" sets sort field 2.
                resp.setSortField(Integer.parseInt(this.params.get("searchSortField")));
                // An absent or empty searchSortType becomes an empty string, not null.
                resp.setSortType(!TextUtils.isEmpty(params.get("searchSortType")) ? params.get("searchSortType") : "");
            } catch (Exception e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("SearchResultRunnable", "exception");
            }
        }

        return resp;
    }
}
