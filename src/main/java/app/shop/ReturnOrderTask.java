package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.order.entities.OrderDetail;

/**
 * Fetches one order's detail and posts an OrderDetail tagged with the caller's from and the
 * requesting context's hash code, so each screen takes only its own reply.
 */
public final class ReturnOrderTask extends JsonGetTask<OrderDetail> {
    private final String from;

    public ReturnOrderTask(Context context, ArrayMap<String, String> params, String from) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/queryOrderDetail", URLUtils.initRequestParams(params)), OrderDetail.class, "OrderDetailRunnable");
        this.from = from;
    }

    @Override
    public final void getData() {
        OrderDetail orderDetail = fetch();
        orderDetail.setFrom(from);
        orderDetail.setActivityHashCode(context == null ? 0 : context.hashCode());
        EventBus.getDefault().post(orderDetail);
    }
}
