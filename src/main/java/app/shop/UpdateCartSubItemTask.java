/*
 * Updates cart sub items on the server and broadcasts the resulting cart. getData calls fetchCart,
 * which adds JSON of the sub item types and cart items to the params map, sends the map as a JSON
 * body to the update endpoint, and parses the reply into QueryCartResp. getData then posts a
 * CartInfo on the default EventBus. When the request, the parsing or the cart info fails, it posts
 * an empty CartInfo instead, marked as a login failure if the response reports one.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.cart.entities.CartInfo;
import com.dorbebex.global.cart.entities.QueryCartResp;
import com.dorbebex.global.product.entities.CartItem;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * update cart sub item
 *
 */
public final class UpdateCartSubItemTask extends BaseHttpTask<QueryCartResp> {
    /**
     * This is the caller's map. fetchCart puts subItemTypes and items entries into it, so those
     * keys remain after the task runs.
     */
    private ArrayMap<String, String> params;

    private List<String> subItemTypes;

    private List<CartItem> cartItems;

    /**
     * UpdateCartSubItemTask construction method
     *
     * @param context context
     * @param params params
     * @param subItemTypes subItemTypes
     * @param cartItems cartItems
     */
    public UpdateCartSubItemTask(Context context, ArrayMap<String, String> params, List<String> subItemTypes,
                                 List<CartItem> cartItems) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/updateSubItemByTypeAndReturn");
        this.params = params;
        this.subItemTypes = subItemTypes;
        this.cartItems = cartItems;
    }

    @Override
    public void getData() {
        QueryCartResp queryCartResp = fetchCart();
        if (queryCartResp == null) {
            queryCartResp = new QueryCartResp();
        }

        CartInfo respCartInfo = queryCartResp.getCartInfo();
        // The login-failure flag is copied only when the response has no cart info; a CartInfo
        // that is present is posted as received.
        if (respCartInfo == null) {
            respCartInfo = new CartInfo();
            if (queryCartResp.isLoginFail()) {
                respCartInfo.setLoginFail(true);
            }
        }
        EventBus.getDefault().post(respCartInfo);
    }

    private QueryCartResp fetchCart() {
        String queryResult = null;
        QueryCartResp queryCartResp = null;
        try {
            BaseUtils.getCallerClazzName("CartUpdateSubByTypeItemRunnable");
            // Marks the coming request through CSRFConextHolder as needing a CSRF token before the
            // request is built.
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            RequestParams reqParms = new RequestParams(url);
            this.params.put("subItemTypes", this.gson.toJson(subItemTypes));
            this.params.put("items", this.gson.toJson(cartItems));
            // initRequestParams output is serialized to one JSON string and added under an empty
            // name, and setAsJsonContent marks the body as JSON.
            reqParms.addParameter("", this.gson.toJson(URLUtils.initRequestParams(this.params)));
            reqParms.setAsJsonContent(true);
            URLUtils.initCookies(reqParms);
            queryResult = HttpClient.request(reqParms, false, false, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("CartUpdateSubByTypeItemRunnable", "CartInfo error");
        }
        // An empty reply skips parsing, and malformed JSON is logged; both return null.
        if (!TextUtils.isEmpty(queryResult)) {
            try {
                queryCartResp = this.gson.fromJson(queryResult, QueryCartResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartUpdateSubByTypeItemRunnable", "exception");
            }
        }

        return queryCartResp;
    }
}
