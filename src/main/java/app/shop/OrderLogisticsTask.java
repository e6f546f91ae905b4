/*
 * Looks up the logistics of one order by POSTing its orderCode as JSON to queryUserOrderLogistics,
 * then posts the parsed QueryUserOrderLogisticsResp on the default EventBus. Request and parse
 * failures are logged and yield null. getData turns null into an empty response, so an event is
 * posted on every run. Before posting, the response is stamped with the hash code of the context
 * that created the task.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.QueryUserOrderLogisticsResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public final class OrderLogisticsTask extends BaseHttpTask {
    private String orderCode;

    public OrderLogisticsTask(Context context, String orderCode) {
        super(context, mcpHost() + "/mcp/queryUserOrderLogistics");
        this.orderCode = orderCode;
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        QueryUserOrderLogisticsResp resp = fetchLogistics();
        if (resp == null) {
            resp = new QueryUserOrderLogisticsResp();
        }
        // A receiver can compare this value with its own context's hash code to pick out responses
        // meant for it. With a null context the stamp is skipped.
        if (this.context != null) {
            resp.setActivityHashCode(this.context.hashCode());
        }
        EventBus.getDefault().post(resp);
    }

    /**
     * 获取物流信息
     */
    private QueryUserOrderLogisticsResp fetchLogistics() {
        String content = "";
        CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
        BaseUtils.getCallerClazzName("TrackLogisticsRunnable");
        // Building and sending the request both sit inside the try. Any Throwable, including one
        // from building the params, leaves content empty, so parsing is skipped.
        try {
            RequestParams requestParams = URLUtils.getMcpPostRequest(this.url);
            requestParams.addParameter("orderCode", this.orderCode);
            requestParams.setAsJsonContent(true);
            content = HttpClient.request(requestParams, false, false, String.class);
        } catch (Throwable throwable) {
            AppLog.Companion channel = AppLog.companion;
            AppLog.getInstance().error("TrackLogisticsRunnable", "throwable");
        }

        QueryUserOrderLogisticsResp resp = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                resp = this.gson.fromJson(content, QueryUserOrderLogisticsResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.Companion channel = AppLog.companion;
                AppLog.getInstance().error("TrackLogisticsRunnable", "exception");
            }
        }

        return resp;
    }
}
