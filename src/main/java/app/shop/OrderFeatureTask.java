package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.OrderList;

import org.xutils.http.RequestParams;

/**
 * Fetches one page of the user's orders and posts it as an OrderList; a failure posts an empty
 * one.
 */
public final class OrderFeatureTask extends BaseHttpTask<OrderList> {
    public OrderFeatureTask(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/queryUserOrderList", params));
    }

    @Override
    public final void getData() {
        OrderList orderList = fetchOrderList();
        if (orderList == null) {
            orderList = new OrderList();
        }
        EventBus.getDefault().post(orderList);
    }

    private OrderList fetchOrderList() {
        String responseString = null;
        try {
            RequestParams requestParams = new RequestParams(this.url);
            URLUtils.initCookies(requestParams);
            responseString = HttpClient.request(requestParams, String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error("OrderListRunnable", "Throwable");
        }
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        try {
            return gson.fromJson(responseString, OrderList.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("OrderListRunnable", "exception");
            return null;
        }
    }
}
