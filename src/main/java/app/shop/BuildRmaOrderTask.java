/*
 * Builds the buildRmaOrder GET URL with the order code and apply type in its query. getData then
 * fetches it with the session cookies and posts the parsed reply on the default EventBus.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.rma.entities.BuildRmaOrder;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * Asks the server what of one order can be returned (applyType "1") or replaced ("2"): its
 * products, reasons and pickup address. Always posts a BuildRmaOrder, empty when the call fails.
 */
public final class BuildRmaOrderTask extends BaseHttpTask<BuildRmaOrder> {

    public BuildRmaOrderTask(Context context, String orderCode, String applyType) {
        super(context, buildUrl(orderCode, applyType));
    }

    /**
     * Static because it runs inside the super call, before the instance exists. The host is read
     * from GlobalDomainManager at that moment.
     */
    private static String buildUrl(String orderCode, String applyType) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderCode", orderCode);
        params.put("applyType", applyType);
        return URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/buildRmaOrder",
                URLUtils.initRequestParams(params));
    }

    @Override
    public final void getData() {
        BuildRmaOrder order = null;
        try {
            RequestParams requestParams = new RequestParams(this.url);
            // The request carries the cookies URLUtils.initCookies adds, and no CSRF flag is set
            // for this GET.
            URLUtils.initCookies(requestParams);
            String json = HttpClient.request(requestParams, String.class);
            // An empty body, a parse error or any other throwable all leave order null, and an
            // empty object is posted in its place.
            if (!TextUtils.isEmpty(json)) {
                order = this.gson.fromJson(json, BuildRmaOrder.class);
            }
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("BuildRmaOrderTask", "JsonSyntaxException");
        } catch (Throwable th) {
            AppLog.getInstance().error("BuildRmaOrderTask", "Throwable");
        }
        EventBus.getDefault().post(order == null ? new BuildRmaOrder() : order);
    }
}
