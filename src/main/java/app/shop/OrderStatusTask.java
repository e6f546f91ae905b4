package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.GetSubscriberStatusResp;

import org.xutils.http.RequestParams;

/**
 * Asks whether the order's e-mail is subscribed to the newsletter and posts a
 * GetSubscriberStatusResp; a failure posts an empty one.
 */
public final class OrderStatusTask extends BaseHttpTask<GetSubscriberStatusResp> {
    public OrderStatusTask(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/getSubscriberStatus", params));
    }

    @Override
    public final void getData() {
        GetSubscriberStatusResp resp = fetchStatus();
        if (resp == null) {
            resp = new GetSubscriberStatusResp();
        }
        EventBus.getDefault().post(resp);
    }

    private GetSubscriberStatusResp fetchStatus() {
        String responseString = null;
        try {
            RequestParams requestParams = new RequestParams(this.url);
            URLUtils.initCookies(requestParams);
            responseString = HttpClient.request(requestParams, String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error("SubscriberStatusRunnable", "Throwable");
        }
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        try {
            return gson.fromJson(responseString, GetSubscriberStatusResp.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("SubscriberStatusRunnable", "exception");
            return null;
        }
    }
}
