/*
 * Fetches display details for a list of SKU codes and posts a QuerySkuDetailDispInfoResp on the
 * EventBus. The response's success flag is set from whether a response was parsed. getSkuDetails
 * builds the query from the shared request parameters plus the codes serialized as a JSON array.
 * It issues a GET and returns null on a null body or malformed JSON, and getData turns that null
 * into an empty, unsuccessful response.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.QuerySkuDetailDispInfoResp;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class SkuDetailDispInfoTask extends BaseHttpTask {

    private List<String> skuCodes;
    private boolean soldOut;

    public SkuDetailDispInfoTask(Context context, List<String> skuCodes) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/" + "querySkuDetailDispInfo");
        this.skuCodes = skuCodes;
        this.soldOut = false;
    }

    @Override
    public void getData() {
        QuerySkuDetailDispInfoResp response = getSkuDetails();
        if (response == null) {
            response = new QuerySkuDetailDispInfoResp();
            response.setSuccess(false);
        } else {
            // Success is set only from whether parsing produced an object, overriding any flag the
            // JSON itself carried.
            response.setSuccess(true);
        }
        EventBus.getDefault().post(response);
    }

    private QuerySkuDetailDispInfoResp getSkuDetails() {
        BaseUtils.getCallerClazzName("QuerySkuDetailDispInfoRunnable");
        ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
        // The list is sent as one JSON string; for example, codes a and b become the value
        // ["a","b"].
        arrayMap.put("skuCodes", gson.toJson(skuCodes));
        if (soldOut) {
            arrayMap.put("soldOutFlag", String.valueOf(soldOut));
        }
        String result = HttpClient.get(URLUtils.makeUrl(this.url, arrayMap), String.class);
        AppLog.getInstance().info("QuerySkuDetailDispInfoRunnable", "json " + result);
        if (result != null) {
            try {
                return gson.fromJson(result, QuerySkuDetailDispInfoResp.class);
            } catch (JsonSyntaxException exception) {
                AppLog.getInstance().error("QuerySkuDetailDispInfoRunnable", exception.getMessage() == null ? "" : exception.getMessage());
            }
        }
        return null;
    }
}
