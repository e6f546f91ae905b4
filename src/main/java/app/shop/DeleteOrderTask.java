/*
 * Deletes one order over an HTTP POST and posts a DeleteOrderInfo event with the result. The
 * constructor fixes the endpoint and keeps the order code and list position. getData calls
 * requestDeleteOrder, which sends a JSON body with the order code plus portal, version, language
 * and country, then parses the reply. On any failure an empty DeleteOrderInfo is posted instead,
 * and that object gets no position from this task.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.DeleteOrderInfo;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;

import org.xutils.http.RequestParams;

/**
 * 删除订单线程
 */
public final class DeleteOrderTask extends BaseHttpTask<DeleteOrderInfo> {

    private String orderCode;

    /**
     * List position of the order; it is copied onto a parsed reply but not onto the empty fallback
     * object.
     */
    private int position;

    DeleteOrderTask(Context context, String orderCode, int position) {
        super(context, buildUrl("/mcp/order/deleteOrder"));
        this.orderCode = orderCode;
        this.position = position;
    }

    private static String buildUrl(String path) {
        StringBuilder s =
            new StringBuilder().append(
                GlobalDomainManager.getInstance().syncCsrfTokenHost())
                .append(path);
        return s.toString();
    }

    @Override
    public void getData() {
        DeleteOrderInfo deleteOrderInfo = requestDeleteOrder();
        if (deleteOrderInfo == null) {
            deleteOrderInfo = new DeleteOrderInfo();
        }
        EventBus.getDefault().post(deleteOrderInfo);
    }

    private DeleteOrderInfo requestDeleteOrder() {
        DeleteOrderInfo deleteOrderInfo = null;
        String content = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            RequestParams params = URLUtils.getMcpPostRequest(url);
            params.setAsJsonContent(true);
            ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
            arrayMap.put("portal", "6");
            arrayMap.put("version", "71");
            arrayMap.put("lang", CommonUtils.getLanguageAndCountry());
            arrayMap.put("country", CommonUtils.getCountry());
            arrayMap.put("orderCode", orderCode);
            // The map serializes to one flat JSON object that holds the initRequestParams entries
            // together with the five fields added above.
            String jsonStr = new Gson().toJson(arrayMap);
            params.addParameter("", jsonStr);
            content = HttpClient.request(params, String.class);
        } catch (Throwable throwable) {
            AppLog.getInstance().error("DeleteOrderRunnable",
                    "throwable.toString()");
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                deleteOrderInfo =
                        gson.fromJson(content, DeleteOrderInfo.class);
                // The position is set only after parsing succeeds.
                deleteOrderInfo.setPosition(position);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("DeleteOrderRunnable", "exception");
            }
        }
        return deleteOrderInfo;
    }
}
