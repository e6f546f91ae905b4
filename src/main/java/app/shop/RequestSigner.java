package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;

import java.util.Map;

/**
 * The cart's request helper: completes a request's parameters before it is sent, and sends the
 * cart's selection changes. The context is the one the cart tasks are created with.
 */
public final class RequestSigner {
    Context context;

    public RequestSigner(Context context) {
        this.context = context;
    }

    /**
     * Adds each common request parameter (portal, version, lang, country) the map lacks; values
     * already in the map are kept.
     */
    public static void sign(ArrayMap<String, String> params) {
        for (Map.Entry<String, String> entry : URLUtils.initRequestParams().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    static void signParams(ArrayMap<String, String> params) {
        sign(params);
    }

    /**
     * Selects (or deselects) the cart lines named in the params' mainItemIds; the updated cart
     * comes back as a CartInfo event.
     */
    void updateSelection(ArrayMap<String, String> params, boolean selected) {
        params.put("selected", String.valueOf(selected));
        sign(params);
        GlobalDomainManager.getInstance();
        HttpClient.execute(new SelectCartItemLoader(context, params,
                GlobalDomainManager.syncCsrfTokenHost() + "/mcp/v1/selectCartItem"));
    }
}
