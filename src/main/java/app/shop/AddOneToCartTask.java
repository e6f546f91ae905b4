/*
 * Adds one SKU to the shopping cart over an HTTP POST and reports the outcome as an AddResultToast
 * event. The constructor fixes the endpoint on the CSRF token host and a quantity of 1. getData
 * calls postAddToCart, which builds a signed JSON body, sends it with a login cookie callback and
 * parses the reply into a BaseHttpResp. Any failure in sending or parsing comes back as null, and
 * getData turns that into the blocking message, so each call posts one event whatever happens.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.AddResultToast;
import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.CartItem;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.jallevio.login.LoginManager;
import com.jallevio.login.R;
import com.jallevio.login.manager.LoginCookieCallback;

import org.greenrobot.eventbus.EventBus;

import org.xutils.http.RequestParams;

/**
 * 加入购物车任务
 */
public final class AddOneToCartTask extends BaseHttpTask {

    /**
     * sku
     */
    private String skuCode;

    /**
     * 数量
     */
    private int quantity;

    public AddOneToCartTask(Context context, String sku) {
        // The URL is resolved once, from the host the domain manager returns at construction, so a
        // later change of host does not reach this task.
        super(context, buildUrl("/mcp/v1/addCartItem"));
        skuCode = sku;
        // Quantity is fixed to 1 for every task built this way; postAddToCart copies it into the
        // cart item.
        quantity = 1;
    }

    /**
     * Joins the CSRF token host and the given path with no separator added, so the path must begin
     * with its own slash, as /mcp/v1/addCartItem does.
     */
    private static String buildUrl(String path) {
        StringBuilder s =
            new StringBuilder().append(
                GlobalDomainManager.getInstance().syncCsrfTokenHost())
                .append(path);
        return s.toString();
    }

    /**
     * Always posts exactly one AddResultToast through EventBus.getDefault().post. The checks run
     * in order: a null response gets the blocking text, code "0" marks success and carries the
     * SKU, result code "TV0004" gets its own text, and otherwise the server's info is shown if it
     * is not empty. If no branch matches, the event goes out with no text and success is never set.
     */
    @Override
    public void getData() {
        BaseHttpResp resp = postAddToCart();
        AddResultToast event = new AddResultToast();
        if (resp == null) {
            event.setToastTxt(context.getString(
                    R.string.shop_cart_blocking));
        } else if ("0".equals(resp.getCode())) {
            event.setSuccess(true);
            event.setToastTxt(
                    context.getString(
                            R.string.add_shopcart_sucess
                    ));
            event.setSkuCode(skuCode);
        } else if ("TV0004".equals(resp.getResultCode())) {
            event.setToastTxt(
                    context.getString(
                            R.string.add_prd_too_full
                    ));
        } else if (!TextUtils.isEmpty(resp.getInfo())) {
            event.setToastTxt(resp.getInfo());
        }
        EventBus.getDefault().post(event);
    }

    private BaseHttpResp postAddToCart() {
        BaseHttpResp resp = null;
        String content;
        try {
            String methodName = "AddOneToCartRunnable";
            BaseUtils.getCallerClazzName(methodName);
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            CartItem item = new CartItem();
            item.setQty(quantity);
            item.setItemType("S0");
            item.setItemCode(skuCode);
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            // The cart item is serialized on its own and stored as a string value under mainItem,
            // so in the final body it appears as JSON text inside a string rather than as a nested
            // object.
            String mainItem = gson.toJson(item);
            params.put("mainItem", mainItem);
            // Signing runs after mainItem is put into the map, so the item is among the parameters
            // the signer receives.
            RequestSigner.sign(params);
            String cartAddUrl = url;
            RequestParams requestParams = new RequestParams(cartAddUrl);
            String postFix = "";
            // The signed map goes through initRequestParams again and is serialized; the result is
            // added under an empty parameter name and marked as JSON content.
            String jsonContent = gson.toJson(
                    URLUtils.initRequestParams(params));
            requestParams.addParameter(postFix, jsonContent);
            requestParams.setAsJsonContent(true);
            URLUtils.initCookies(requestParams);
            Context thisContext = context;
            // The sequence is read from the current native login state rather than generated, and
            // is handed to the cookie callback below.
            int nSeq =
                    LoginStateChecker.getLoginState(LoginManager.getInstance()
                            .context, LoginConstants.LoginFunction.NATIVE_UP)
                            .getCurrentSequence();
            content = HttpClient.request(requestParams, false, false,
                    String.class,
                    new LoginCookieCallback(false, thisContext, nSeq,
                            LoginConstants.LoginFunction.NATIVE_UP));
        } catch (Throwable throwable) {
            // Any Throwable, runtime errors included, leaves content null, which getData reports
            // with the blocking text.
            AppLog.getInstance().error("AddOneToCartRunnable",
                    "AddOneToCartRunnable error");
            content = null;
        }
        // Null or empty content skips parsing, and a JsonSyntaxException is only logged, so in
        // both cases resp stays null and getData handles them alike.
        if (!TextUtils.isEmpty(content)) {
            try {
                resp = gson.fromJson(content, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("AddOneToCartRunnable", "exception");
            }
        }
        return resp;
    }
}
