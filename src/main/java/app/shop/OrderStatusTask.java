package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.order.entities.GetSubscriberStatusResp;

/**
 * Asks whether the order's e-mail is subscribed to the newsletter and posts a
 * GetSubscriberStatusResp; a failure posts an empty one.
 */
public final class OrderStatusTask extends JsonGetTask<GetSubscriberStatusResp> {
    public OrderStatusTask(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/getSubscriberStatus", params), GetSubscriberStatusResp.class, "SubscriberStatusRunnable");
    }
}
