/*
 * Sends a cart quantity update as a JSON POST and posts the resulting CartInfo to subscribers,
 * using empty objects when the response or the cart is missing. A query token captured at
 * construction is compared with the provider's current token at delivery, so results of requests
 * that a newer query replaced are dropped.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.cart.entities.CartInfo;
import com.dorbebex.global.cart.entities.SelectCartItemResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.Map;

import org.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a cart quantity change and passes the returned cart to EventBus.getDefault().post, unless a
 * newer query has taken its place.
 */
public final class PutQtyAndReturnRequest extends BaseHttpTask<SelectCartItemResp> {
    /**
     * Sent in the request body, not in the URL.
     */
    private Map<String, String> params;
    private QueryTokenProvider tokenProvider;
    /**
     * Token of the query this request belongs to; it is compared with
     * tokenProvider.getQueryToken() at delivery.
     */
    private String queryToken;

    public PutQtyAndReturnRequest(Context context, ArrayMap<String, String> params,
                                  QueryTokenProvider provider, String token) {
        super(context, buildUrl());
        this.tokenProvider = provider;
        this.queryToken = token;
        this.params = params;
    }

    private static String buildUrl() {
        return GlobalDomainManager.getInstance().syncCsrfTokenHost() +
                "/mcp/v1/putQtyAndReturn";
    }

    @Override
    public final void getData() {
        SelectCartItemResp resp = fetchResponse();
        if (resp == null) {
            resp = new SelectCartItemResp();
        }

        CartInfo cartInfo = resp.getCartInfo();
        if (cartInfo == null) {
            cartInfo = new CartInfo();
        }

        // Filtering applies only when the provider exists and both tokens are non-empty; in every
        // other case the cart is posted.
        if (tokenProvider != null && !TextUtils.isEmpty(tokenProvider.getQueryToken()) &&
                !TextUtils.isEmpty(this.queryToken)) {
            // For example, if this request holds "q1" while the provider now reports "q2", nothing
            // is posted and only an info line is logged.
            if (tokenProvider.getQueryToken().equals(this.queryToken)) {
                EventBus.getDefault().post(cartInfo);
                return;
            }

            AppLog.Companion companion = AppLog.companion;
            companion.getInstance().info("PutQtyAndReturnRunnable", "it's not latest query,"
                    + "so do nothing");
        } else {
            EventBus.getDefault().post(cartInfo);
        }
    }

    private SelectCartItemResp fetchResponse() {
        String result = null;
        BaseUtils.getCallerClazzName("PutQtyAndReturnRunnable");
        CSRFConextHolder.setNeedCsrfToken(true);
        SelectCartItemResp response = null;

        try {
            RequestParams requestParams = URLUtils.getMcpPostRequest(url);
            // The params map, after URLUtils.initRequestParams, is serialized into one JSON string
            // and sent as content, since setAsJsonContent is set.
            requestParams.addParameter("", gson.toJson(URLUtils.initRequestParams(params)));
            requestParams.setAsJsonContent(true);
            result = HttpClient.post(requestParams, String.class);
        } catch (Throwable ex) {
            AppLog.Companion companion = AppLog.companion;
            companion.getInstance().error("PutQtyAndReturnRunnable", "PutQtyAndReturnRunnable error");
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                response = gson.fromJson(result, SelectCartItemResp.class);
            } catch (JsonSyntaxException ex) {
                AppLog.Companion companion = AppLog.companion;
                companion.getInstance().error("PutQtyAndReturnRunnable", "exception");
            }
        }

        return response;
    }

    /**
     * Supplies the token of the newest query at the time of delivery.
     */
    public interface QueryTokenProvider {
        String getQueryToken();
    }
}
