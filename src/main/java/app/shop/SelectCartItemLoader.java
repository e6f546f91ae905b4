/*
 * Sends the cart-item selection params as JSON content to a URL chosen by the caller, then posts
 * the returned CartInfo on the default EventBus. fetchSelectedCart turns on the CSRF token flag,
 * expands params through URLUtils.initRequestParams, serializes them with gson, and attaches
 * cookies before the request. A throw during the request, an empty reply or bad JSON each end in
 * an empty CartInfo being posted, not in no event.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.cart.entities.CartInfo;
import com.dorbebex.global.cart.entities.SelectCartItemResp;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class SelectCartItemLoader extends BaseHttpTask<SelectCartItemResp> {

    ArrayMap<String, String> params;

    public SelectCartItemLoader(Context context, ArrayMap<String, String> params, String url) {
        super(context, url);
        this.params = params;
    }

    @Override
    public void getData() {
        SelectCartItemResp selectCartItemResp = fetchSelectedCart();
        if (selectCartItemResp == null) {
            selectCartItemResp = new SelectCartItemResp();
        }
        // A response without cartInfo also yields an empty CartInfo, so subscribers never receive
        // null.
        CartInfo cartInfo = selectCartItemResp.getCartInfo();
        if (cartInfo == null) {
            cartInfo = new CartInfo();
        }
        EventBus.getDefault().post(cartInfo);
    }

    private SelectCartItemResp fetchSelectedCart() {
        String jsonData = null;
        try {
            BaseUtils.getCallerClazzName("CartSelectItemRunnable");
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams rq = new RequestParams(url);
            ArrayMap<String, String> parmasNew = URLUtils.initRequestParams(params);
            // The whole param map travels as a single JSON string under a parameter with an empty
            // name.
            rq.addParameter("", gson.toJson(parmasNew));
            rq.setAsJsonContent(true);
            // http request post with jsonData
            URLUtils.initCookies(rq);
            jsonData = HttpClient.request(rq, false, false, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("CartSelectItemRunnable", "SelectCartItemResp error");
        }
        SelectCartItemResp selectCartItemResp = null;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                selectCartItemResp = gson.fromJson(jsonData, SelectCartItemResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartSelectItemRunnable", "exception");
            }
        }
        return selectCartItemResp;
    }

}
