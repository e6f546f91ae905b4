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
 * Changes the quantity of one cart line (params qty and mainItemId) and posts the updated cart.
 * The answer is posted only while the callback still holds the token this change was sent with,
 * so the answer to an older change does not overwrite a newer one.
 */
public final class CartQtyUpdateRunnable extends BaseHttpTask<QueryCartResp> {

    /** Gives the token of the latest quantity change. */
    public interface Callback {
        String getToken();
    }

    private final ArrayMap<String, String> params;
    private final Callback callback;
    private final String token;

    public CartQtyUpdateRunnable(Context context, ArrayMap<String, String> params, Callback callback, String token) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/updateCartItemQty");
        this.params = params;
        this.callback = callback;
        this.token = token;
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
            AppLog.getInstance().error("CartQtyUpdateRunnable", "CartInfo error");
        }
        QueryCartResp resp = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                resp = gson.fromJson(data, QueryCartResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartQtyUpdateRunnable", "exception");
            }
        }
        if (callback != null && !TextUtils.equals(callback.getToken(), token)) {
            return;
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
