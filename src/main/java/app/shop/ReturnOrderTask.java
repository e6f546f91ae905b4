package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.OrderDetail;

import org.xutils.http.RequestParams;

/**
 * Fetches one order's detail and posts an OrderDetail tagged with the caller's from and the
 * requesting context's hash code, so each screen takes only its own reply.
 */
public final class ReturnOrderTask extends BaseHttpTask<OrderDetail> {
    private final String from;

    public ReturnOrderTask(Context context, ArrayMap<String, String> params, String from) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/queryOrderDetail", URLUtils.initRequestParams(params)));
        this.from = from;
    }

    @Override
    public final void getData() {
        OrderDetail orderDetail = fetchOrderDetail();
        // A failed request or an unparsable body posts an empty detail, so the screen still hears
        // back.
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
        }
        orderDetail.setFrom(from);
        orderDetail.setActivityHashCode(context == null ? 0 : context.hashCode());
        EventBus.getDefault().post(orderDetail);
    }

    private OrderDetail fetchOrderDetail() {
        String responseString = null;
        try {
            RequestParams requestParams = new RequestParams(this.url);
            URLUtils.initCookies(requestParams);
            responseString = HttpClient.request(requestParams, String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error("OrderDetailRunnable", "Throwable");
        }
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        try {
            return gson.fromJson(responseString, OrderDetail.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("OrderDetailRunnable", "exception");
            return null;
        }
    }
}
