/*
 * Fetches the cart's item count from the getTotalNum endpoint and broadcasts it. The constructor
 * builds the URL once, from the host given by GlobalDomainManager plus URLUtils' initial
 * parameters. getData calls fetchCartNumber, which adds cookies, sends the request and parses the
 * JSON into a CartNumber, returning null if the request or the parse fails. A response is acted on
 * only when its code is "0" and its num is non-empty.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.CartNumber;
import com.android.vmalldata.bean.CartNumberPostEntity;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.ShopCartConstans;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

public final class CartNumberRequest extends BaseHttpTask {
    public CartNumberRequest(Context context) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/getTotalNum", URLUtils.initRequestParams()));
    }

    @Override
    public final void getData() {
        CartNumber cartNum = null;
        cartNum = fetchCartNumber();
        // A null result, a code other than "0" or an empty num skips every post and leaves
        // CartNumberManager unchanged.
        if (cartNum != null && "0".equals(cartNum.getCode()) && !TextUtils.isEmpty(cartNum.getNum())) {
            int num = 0;
            try {
                // If num is not an integer, parseInt throws before the CartNumberPostEntity post
                // and the manager update, num stays 0, and the ShopCartNumEventEntity after the
                // catch still carries 0.
                num = Integer.parseInt(cartNum.getNum());
                // 更新全局数据
                EventBus.getDefault().post(new CartNumberPostEntity(ShopCartConstans.CART_NUMBER_EVENT, true, num));
                CartNumberManager.getInstance().setCartNumber(num);
            } catch (Exception e) {
                AppLog.getInstance().error("CartNumberRunnable", "getData Exception");
            }
            // 广播：购物车数量更新通知
            EventBus.getDefault().post(new ShopCartNumEventEntity(num));
        }
    }

    private CartNumber fetchCartNumber() {
        String result = null;
        CartNumber cartNum = null;
        try {
            RequestParams params = new RequestParams(url);
            URLUtils.initCookies(params);
            // Any Throwable here leaves result null, which the emptiness check below turns into a
            // null return.
            result = HttpClient.request(params, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("CartNumberRunnable", "CartInfo error");
        }
        if (!BaseUtils.isEmpty(result)) {
            try {
                cartNum = gson.fromJson(result, CartNumber.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartNumberRunnable", "CartNumberRunnable error");
            }
        }
        return cartNum;
    }
}
