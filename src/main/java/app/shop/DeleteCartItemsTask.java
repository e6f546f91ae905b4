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
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

/**
 * Removes the cart lines named in the params' mainItemIds (a JSON array of line ids). With
 * postCart set, the cart that remains is posted as a CartInfo event.
 */
public final class DeleteCartItemsTask extends BaseHttpTask<QueryCartResp> {
    private final ArrayMap<String, String> params;
    private final boolean postCart;

    public DeleteCartItemsTask(Context context, ArrayMap<String, String> params, boolean postCart) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/delCartItems");
        this.params = params;
        this.postCart = postCart;
    }

    @Override
    public void getData() {
        String data = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams rq = new RequestParams(url);
            rq.addParameter("", gson.toJson(URLUtils.initRequestParams(params)));
            rq.setAsJsonContent(true);
            URLUtils.initCookies(rq);
            data = HttpClient.request(rq, false, false, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("CartDelItemRunnable", "CartInfo error");
        }
        if (!postCart) {
            return;
        }
        QueryCartResp resp = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                resp = gson.fromJson(data, QueryCartResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartDelItemRunnable", "exception");
            }
        }
        CartInfo cartInfo = resp == null ? null : resp.getCartInfo();
        if (cartInfo == null) {
            cartInfo = new CartInfo();
            if (resp != null && resp.isLoginFail()) {
                cartInfo.setLoginFail(true);
            }
        }
        EventBus.getDefault().post(cartInfo);
    }
}
