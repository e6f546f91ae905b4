/*
 * Fetches the cart from the queryCart endpoint and posts the result on the default EventBus. The
 * host comes from GlobalDomainManager. getData runs queryCart, which makes a synchronous request
 * with the inherited url and gson fields. getData then always posts a non-null CartInfo stamped
 * with the optional source, so subscribers never get null. A failed request or unreadable reply
 * becomes an empty CartInfo, flagged as a login failure only in the one case queryCart detects.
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
import com.jallevio.login.LoginManager;

import org.xutils.http.RequestParams;

/**
 * 查询购物车信息，结果通过EventBus发送。
 */
public final class CartQueryTask extends BaseHttpTask<QueryCartResp> {
    /**
     * Stays null when the two-argument constructor is used, so the posted CartInfo then carries a
     * null source.
     */
    private String source = null;

    public CartQueryTask(Context context, ArrayMap<String, String> parameters) {
        super(context, URLUtils.makeUrl(queryCartUrl(), parameters));
    }

    public CartQueryTask(Context context, ArrayMap<String, String> parameters,
                         String source) {
        super(context, URLUtils.makeUrl(queryCartUrl(), parameters));
        this.source = source;
    }

    private static String queryCartUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/queryCart";
    }

    @Override
    public final void getData() {
        QueryCartResp queryCartResp = queryCart();
        if (queryCartResp == null) {
            queryCartResp = new QueryCartResp();
        }
        CartInfo cartInfo = queryCartResp.getCartInfo();
        if (cartInfo == null) {
            cartInfo = new CartInfo();
            // Only the response that queryCart builds itself sets the login-fail flag without cart
            // data; a plain empty response yields an unflagged CartInfo.
            if (queryCartResp.isLoginFail()) {
                cartInfo.setLoginFail(true);
            }
        }
        cartInfo.setIsFrom(source); // 数据来源
        EventBus.getDefault().post(cartInfo);
    }

    /**
     * 同步请求购物车信息并解析为QueryCartResp
     * 请求或解析失败时返回null，登录失效时返回标记了登录失败的结果
     */
    private QueryCartResp queryCart() {
        String data = null;
        QueryCartResp result = null;

        try {
            RequestParams httpParams = new RequestParams(url);
            URLUtils.initCookies(httpParams);
            data = HttpClient.request(httpParams, String.class);

        } catch (Throwable e) {
            AppLog.getInstance().error("CartqueryRunnable", "CartInfo error");
            // A failure whose text contains 31201 counts as a login failure only while a user id
            // is stored. With no id, data stays null and the method returns null, so a logged-out
            // user gets a plain empty CartInfo.
            if (e.toString().contains("31201")) {
                LoginManager.getInstance();
                if (!TextUtils.isEmpty(LoginManager.getCurrentUid())) {
                    result = new QueryCartResp();
                    result.setLoginFail(true);
                    return result;
                }
            }
        }

        // An empty body leaves result null, and so does malformed JSON, which is only logged.
        if (!TextUtils.isEmpty(data)) {
            try {
                result = gson.fromJson(data, QueryCartResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartqueryRunnable", "exception");
            }
        }

        return result;
    }
}
