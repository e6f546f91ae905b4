/*
 * Adds one unit of a SKU to the shopping cart and reports the outcome as an AddResultToast posted
 * on the EventBus. getData calls requestAddToCart. That method builds a JSON POST from the cart
 * item, any stored overseas tax default and the login cookies, then parses the reply into a
 * BaseHttpResp. A failed, empty or unparsable reply comes back as null, which getData turns into
 * the blocking message. Otherwise the response codes choose between the success, cart-full and
 * server-info messages.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.jallevio.data.bean.uikit.CartItem;
import com.jallevio.login.LoginManager;
import com.jallevio.login.manager.LoginCookieCallback;
import com.jallevio.uikit.R;

import org.xutils.http.RequestParams;

/**
 * 加入购物车
 */
public final class AddToCartTask extends BaseHttpTask {

    private String skuCode;
    private int quantity;

    /**
     * 加入购物车
     *
     * @param context 上下文
     * @param skuCode 商品SKU
     */
    public AddToCartTask(Context context, String skuCode) {
        // The URL is built once, here at construction, from the host GlobalDomainManager returns
        // at that moment.
        super(context, buildUrl());
        this.skuCode = skuCode;
        // The quantity is always one unit, because the constructor offers no way to set another.
        quantity = 1;
    }

    private static String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder().append(GlobalDomainManager.getInstance().syncCsrfTokenHost())
                .append("/mcp/v1/addCartItem");
        return urlBuilder.toString();
    }

    @Override
    public void getData() {
        BaseHttpResp baseHttpResp = requestAddToCart();
        AddResultToast apiCallState = new AddResultToast();
        // Null means the request threw, returned empty text or could not be parsed, and each of
        // these shows the same blocking message.
        if (baseHttpResp == null) {
            apiCallState.setToastTxt(context.getString(R.string.shop_cart_blocking));
        } else if ("0".equals(baseHttpResp.getCode())) {
            // 成功
            apiCallState.setSuccess(true);
            apiCallState.setToastTxt(context.getString(R.string.add_shopcart_sucess));
            apiCallState.setSkuCode(skuCode);
        } else if ("TV0004".equals(baseHttpResp.getResultCode())) {
            apiCallState.setToastTxt(context.getString(R.string.add_prd_too_full));
        } else if (!TextUtils.isEmpty(baseHttpResp.getInfo())) {
            apiCallState.setToastTxt(baseHttpResp.getInfo());
        }

        // The event is posted whichever branch ran, including the null case.
        EventBus.getDefault().post(apiCallState);
    }

    private BaseHttpResp requestAddToCart() {
        String json = null;
        try {
            BaseUtils.getCallerClazzName("AddOneToCartRunnable");
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);

            // 参数
            CartItem cartItem = new CartItem();
            cartItem.setQty(quantity);
            cartItem.setItemType("S0");
            cartItem.setItemCode(skuCode);

            // 参数
            ArrayMap<String, String> map = URLUtils.initRequestParams();
            // The cart item is serialized to a JSON string and stored under mainItem.
            map.put("mainItem", gson.toJson(cartItem));

            // 存在海外税费默认值时一并提交
            SharedPerformanceManager intance = SharedPerformanceManager.newInstance();
            // The tax argument is sent only when a non-empty default is stored.
            if (!TextUtils.isEmpty(intance.getString("OVERSEA_TAX_DEFAULT", ""))) {
                map.put("taxReqArg", intance.getString("OVERSEA_TAX_DEFAULT", ""));
            }

            RequestParams params = new RequestParams(url);
            // The whole map is passed again through initRequestParams and serialized to one JSON
            // string, and the request body is marked as JSON.
            params.addParameter("", gson.toJson(URLUtils.initRequestParams(map)));
            params.setAsJsonContent(true);
            URLUtils.initCookies(params);

            // The callback is given the current NATIVE_UP login sequence, read from the login
            // state when the request is made.
            json = HttpClient.request(params, false, false, String.class,
                    new LoginCookieCallback(false, context,
                    LoginStateStore
                            .getState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP)
                            .getCurrentSequence(),LoginConstants.LoginFunction.NATIVE_UP));
        } catch (Throwable e) {
            // Any Throwable leaves json null, so the method returns null.
            AppLog.getInstance().error("AddOneToCartRunnable", "AddOneToCartRunnable error");
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("AddOneToCartRunnable", "exception");
            }
        }
        return null;
    }
}
