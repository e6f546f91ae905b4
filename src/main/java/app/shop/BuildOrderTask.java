/*
 * Sends an OrderRequest to one of two build-order paths and publishes a BuildOrderInfo on the
 * default EventBus. The constructor picks the visitor path when isGuestBuy is true and the member
 * path otherwise. requestBuildOrder stamps client fields onto the request, posts it as JSON and
 * parses the reply. On any failure it returns null and keeps an HTTP error body, if parseable, in
 * baseHttpResp. getData then passes baseHttpResp to dealWithError.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.OrderRequest;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the order request to the guest or member build endpoint. The result, or an error response,
 * is passed to EventBus.getDefault().post.
 */
public final class BuildOrderTask extends BaseHttpTask<BuildOrderInfo> {
    /**
     * Set only when the request throws an HttpException whose body parses. For other failures it
     * stays null, so dealWithError can receive null.
     */
    private BaseHttpResp baseHttpResp;
    private OrderRequest orderRequest;

    BuildOrderTask(Context context, OrderRequest orderRequest) {
        // The empty URL given to the base class is replaced below before the constructor returns.
        super(context, "");
        this.orderRequest = orderRequest;
        if (orderRequest.isGuestBuy()) {
            StringBuilder sb = new StringBuilder();
            GlobalDomainManager.getInstance();
            this.url = sb.append(GlobalDomainManager.syncCsrfTokenHost()).append("/mcp/order/buildVisitorOrder").toString();
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        GlobalDomainManager.getInstance();
        this.url = sb2.append(GlobalDomainManager.syncCsrfTokenHost()).append("/mcp/v1/buildOrder").toString();
    }

    @Override
    public final void getData() {
        BuildOrderInfo requestBuildOrder = requestBuildOrder();
        if (requestBuildOrder == null) {
            requestBuildOrder = dealWithError(this.baseHttpResp, new BuildOrderInfo());
        }
        // invokedBy and enablePoint are copied from the request onto real and error results alike,
        // so subscribers can match the event to its caller and point setting.
        requestBuildOrder.setInvokedBy(this.orderRequest.getInvokedBy());
        requestBuildOrder.setEnablePoint(this.orderRequest.isEnablePoint());
        EventBus.getDefault().post(requestBuildOrder);
    }

    private BuildOrderInfo requestBuildOrder() {
        BaseUtils.getCallerClazzName("BuildOrderRunnable");
        CSRFConextHolder.setNeedCsrfToken(true);
        String result;
        try {
            RequestParams mcpPostRequest = URLUtils.getMcpPostRequest(this.url);
            // These setters change the caller's OrderRequest object itself, so the values remain
            // on it after the task finishes.
            this.orderRequest.setPortal("6");
            this.orderRequest.setVersion("71");
            this.orderRequest.setLang(CommonUtils.getLanguageAndCountry());
            this.orderRequest.setCountry(CommonUtils.getCountry());
            mcpPostRequest.addParameter("", new Gson().toJson(this.orderRequest));
            mcpPostRequest.setAsJsonContent(true);
            result = HttpClient.request(mcpPostRequest, String.class);
        } catch (HttpException e) {
            // An error body is parsed with the same gson as success bodies. An unparseable one is
            // logged, and baseHttpResp keeps its previous value.
            if (!TextUtils.isEmpty(e.getResult())) {
                try {
                    this.baseHttpResp = this.gson.fromJson(e.getResult(), BaseHttpResp.class);
                } catch (JsonSyntaxException e1) {
                    AppLog.Companion companion = AppLog.Companion;
                    AppLog.getInstance().error("BuildOrderRunnable", "exception");
                }
            }
            result = null;
        } catch (Throwable e) {
            AppLog.Companion companion2 = AppLog.Companion;
            AppLog.Companion.debug("BuildOrderRunnable", "throwable.getMessage()");
            result = null;
        }
        // A null or empty body, which includes every failure above, ends in null.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return this.gson.fromJson(result, BuildOrderInfo.class);
        } catch (JsonSyntaxException e) {
            AppLog.Companion companion4 = AppLog.Companion;
            AppLog.getInstance().error("BuildOrderRunnable", "exception");
            return null;
        }
    }
}
