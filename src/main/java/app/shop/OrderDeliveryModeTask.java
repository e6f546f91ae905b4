/*
 * Queries the shipment modes of an order and posts the result on the default EventBus. The
 * constructor stores the request parameters, and getData calls fetchDeliveryMode. That method
 * sends the parameters as a JSON POST body to the queryShipmentModeInfo endpoint on the host from
 * GlobalDomainManager, using the inherited url and gson. A failed request or unreadable reply
 * still posts an empty OrderDeliveryModeResponse, so subscribers always receive an object.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.OrderDeliveryModeResponse;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * 查询订单配送方式，结果通过EventBus发送。
 */
public final class OrderDeliveryModeTask extends BaseHttpTask {
    private ArrayMap<String, String> params;

    OrderDeliveryModeTask(Context context, ArrayMap<String, String> extra) {
        super(context, shipmentModeUrl());
        this.params = extra;
    }

    private static String shipmentModeUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/v1/order/queryShipmentModeInfo";
    }

    @Override
    public final void getData() {
        OrderDeliveryModeResponse response = fetchDeliveryMode();
        if (response == null) {
            response = new OrderDeliveryModeResponse();
        }
        EventBus.getDefault().post(response);
    }

    /**
     *  POST方式请求，返回JSON格式；
     */
    private OrderDeliveryModeResponse fetchDeliveryMode() {
        // Flags in CSRFConextHolder that this request needs a CSRF token; it is set before the
        // request is built and is not cleared here.
        CSRFConextHolder.setNeedCsrfToken(true);
        OrderDeliveryModeResponse response = null;
        String data = null;
        try {
            BaseUtils.getCallerClazzName("OrderDeliverRunnable");
            RequestParams params = URLUtils.getMcpPostRequest(url);
            // The whole parameter map is serialized as one JSON object under an empty parameter
            // name; with JSON content enabled it forms the request body.
            params.addParameter("", gson.toJson(this.params));
            params.setAsJsonContent(true);
            data = HttpClient.request(params, false, false, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("OrderDeliverRunnable", "throwable");
        }

        // Any throwable leaves data null, and an empty body or malformed JSON leaves response
        // null.
        if (!TextUtils.isEmpty(data)) {
            try {
                response = gson.fromJson(data, OrderDeliveryModeResponse.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("OrderDeliverRunnable", "exception");
            }
        }
        return response;
    }
}
