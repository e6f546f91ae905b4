/*
 * Sends a cancel-order POST to "/mcp/v1/cancelOrder" on the CSRF-token host and posts the parsed
 * OrderCancelEvent on the default EventBus. getData calls fetchCancelResult, which flags the call
 * as needing a CSRF token, sends the caller's parameters as a JSON body and parses the reply. A
 * transport error, an empty reply or a JSON syntax error yields null, which getData turns into an
 * event with code "-1".
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.OrderCancelEvent;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.Map;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

final class CheckOrderAliveTask extends BaseHttpTask<OrderCancelEvent> {
    /**
     * The caller's parameters, passed through URLUtils.initRequestParams before being serialized
     * into the body.
     */
    private Map<String, String> params;

    CheckOrderAliveTask(Context ctx, Map<String, String> params) {
        super(ctx, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/cancelOrder");
        this.params = params;
    }

    @Override
    public final void getData() {
        OrderCancelEvent orderCancelEvent = fetchCancelResult();
        if(orderCancelEvent == null){
            orderCancelEvent = new OrderCancelEvent();
            orderCancelEvent.setCode("-1");
        }
        EventBus.getDefault().post(orderCancelEvent);
    }

    private OrderCancelEvent fetchCancelResult() {
        String TAG = "OrderCancelRunnable";
        BaseUtils.getCallerClazzName(TAG);
        OrderCancelEvent result = null;
        String json = null;
        // Raised before the request is built; nothing in this method clears it afterwards.
        CSRFConextHolder.setNeedCsrfToken(true);
        try {
            RequestParams requestParams = URLUtils.getMcpPostRequest(url);
            requestParams.addParameter("", gson.toJson(URLUtils.initRequestParams(params)));
            requestParams.setAsJsonContent(true);
            json = HttpClient.post(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.getInstance().error(TAG, "OrderCancelEvent got error");
        }
        // json stays null when the post threw, and TextUtils.isEmpty treats null and "" alike, so
        // both cases skip parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, OrderCancelEvent.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "exception");
            }
        }
        return result;
    }
}
