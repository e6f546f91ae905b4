package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.order.entities.OrderList;

/**
 * Fetches one page of the user's orders and posts it as an OrderList; a failure posts an empty
 * one.
 */
public final class OrderFeatureTask extends JsonGetTask<OrderList> {
    public OrderFeatureTask(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/queryUserOrderList", params), OrderList.class, "OrderListRunnable");
    }
}
