/*
 * Adds goods to the shopping cart on the server and reports the outcome as an event. The
 * constructor chosen sets the request source: a full CartRequestParams, or a bare item code with a
 * quantity of one. getData calls addCartItems, which builds the cart item list, sends it as JSON
 * with a CSRF token and cookies, and parses the reply. getData then turns the reply into an
 * AddResultToast and posts it on the default EventBus.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.CartItem;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.login.LoginManager;
import com.jallevio.login.R;
import com.jallevio.login.manager.LoginCookieCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public final class AddCartItemTask extends BaseHttpTask {
    /**
     * When this is non-null it drives the whole request, and itemCode and quantity are ignored.
     */
    private CartRequestParams cartRequest; //加入购物车的参数
    private String itemCode;
    private int quantity;

    public AddCartItemTask(Context context, CartRequestParams cartRequest) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/addMutilCartItem");
        this.cartRequest = cartRequest;
    }

    public AddCartItemTask(Context context, String itemCode) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/addMutilCartItem");
        this.itemCode = itemCode;
        // The single-item path always asks for exactly one unit.
        this.quantity = 1;
    }

    /**
     * 获取网络请求数据.
     */
    @Override
    public void getData() {
        BaseHttpResp resp = addCartItems();
        AddResultToast addResultToast = new AddResultToast();
        // Null covers an empty reply and a reply that failed to parse, and both show the blocking
        // message.
        if (resp == null) {
            addResultToast.setToastTxt(context.getString(R.string.shop_cart_blocking));
        } else if ("0".equals(resp.getCode())) {
            // On success the cart badge count is fetched again so it reflects the added goods.
            CartNumberManager.getInstance().getShopCartNumber(context);
            addResultToast.setSuccess(true);
            addResultToast.setToastTxt(context.getString(R.string.add_shopcart_sucess));
        } else if ("TV0004".equals(resp.getResultCode())) {
            addResultToast.setToastTxt(context.getString(R.string.add_prd_too_full));
        } else if ((!TextUtils.isEmpty(resp.getInfo()))) {
            addResultToast.setToastTxt(resp.getInfo());
        }
        EventBus.getDefault().post(addResultToast);
    }

    /**
     * json解析(请求数据）。
     *
     * @return 添加商品到购物车服务器响应的数据.
     */
    private BaseHttpResp addCartItems() {
        BaseUtils.getCallerClazzName("AddPrdRunnable");
        CSRFConextHolder.setNeedCsrfToken(true);
        BaseHttpResp baseHttpResp = null;
        List<CartItem> cartItems = new ArrayList<>();// 主品列表
        CartItem mainCartItem = new CartItem(); // 主品为第一个
        if (cartRequest != null) {
            int count = cartRequest.quantity;
            CartItemBuilder.fill(mainCartItem, cartRequest.packageCode, cartRequest.skuCode, count);
            //礼品配件数量等于商品数量
            CartItemBuilder.fillOptions(mainCartItem, cartRequest.selectedSku.getSelectedGift(), count);
            // Package options are added only when a package code is set.
            if (!TextUtils.isEmpty(cartRequest.packageCode)) {
                CartItemBuilder.fillOptions(mainCartItem, cartRequest.selectedSku.getSelectedPackageMap(), count);
            }
            CartItemBuilder.fillItems(cartItems, cartRequest.selectedCombos);
            CartItemBuilder.fill(mainCartItem, cartRequest.services, count);
        } else {
            CartItemBuilder.fill(mainCartItem, null, itemCode, quantity);
        }
        // Index 0 keeps the main item first, ahead of any combo items that fillItems appended.
        cartItems.add(0, mainCartItem);
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("mainItems", gson.toJson(cartItems));

        RequestParams requestParams = new RequestParams(url);
        // The whole parameter map is sent as one JSON body under an empty parameter name.
        requestParams.addParameter("", gson.toJson(params));
        requestParams.setAsJsonContent(true);
        URLUtils.initCookies(requestParams);
        // The callback carries the current login sequence for NATIVE_UP.
        String result = HttpClient.request(requestParams, false, false, String.class,
                new LoginCookieCallback(false, context,
                        LoginStateChecker.getState(LoginManager.getInstance().context,
                                LoginConstants.LoginFunction.NATIVE_UP).getCurrentSequence(),
                        LoginConstants.LoginFunction.NATIVE_UP));

        if (!TextUtils.isEmpty(result)) {
            try {
                // Malformed JSON is logged and leaves the result null, which getData shows as the
                // blocking message.
                baseHttpResp = gson.fromJson(result, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("AddPrdRunnable", "JsonSyntaxException");
            }
        }
        return baseHttpResp;
    }
}
