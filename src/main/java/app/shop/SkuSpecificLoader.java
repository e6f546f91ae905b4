/*
 * Requests the specifics of one SKU with a GET to a URL fixed at construction on the CSRF-token
 * host. The base params come from URLUtils.initRequestParams, with skuCode added. getData runs
 * fetchSkuSpecific, substitutes a failed placeholder when needed, and tags the result with the
 * context's hashCode before posting.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.SkuSpecific;
import com.ixlavik.framework.utils.BaseUtils;

/**
 * Fetches the specifics of one skuCode and always posts a SkuSpecific to EventBus, so subscribers
 * get an event even when the request fails.
 */
public final class SkuSpecificLoader extends BaseHttpTask {

    private String skuCode;

    public SkuSpecificLoader(Context mcontext, String code) {
        super(mcontext, buildUrl());
        this.skuCode = code;
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/querySkuSpecific";
    }

    @Override
    public void getData() {
        SkuSpecific skuSpecific = fetchSkuSpecific();
        if (skuSpecific == null) {
            skuSpecific = new SkuSpecific();
            // Only the placeholder is marked unsuccessful; a parsed reply keeps whatever success
            // value it carried.
            skuSpecific.setSuccess(false);
        }
        // The hash ties the event to the context that started the request. No tag is set when the
        // context is null.
        if (context != null) {
            skuSpecific.setActivityHashcode(context.hashCode());
        }
        EventBus.getDefault().post(skuSpecific);
    }

    private SkuSpecific fetchSkuSpecific() {
        BaseUtils.getCallerClazzName("PrdParameterRunnable");
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("skuCode", skuCode);
        String jsonData = HttpClient.get(URLUtils.makeUrl(url, params), String.class);
        SkuSpecific skuSpecific = null;
        // An empty reply or JSON that fails to parse returns null, which getData then replaces
        // with the placeholder.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                skuSpecific = gson.fromJson(jsonData, SkuSpecific.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("PrdParameterRunnable", "JsonSyntaxException");
            }
        }
        return skuSpecific;
    }
}
