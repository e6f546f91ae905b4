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
 * Base for the tasks that send a change of the cart (the params as a JSON body, with the CSRF
 * token) to one path and post the cart the server answers with as a CartInfo event. A cart that
 * does not come back posts an empty CartInfo, marked loginFail when the server said so.
 */
public abstract class CartChangeTask extends BaseHttpTask<QueryCartResp> {
    private final ArrayMap<String, String> params;
    private final String logTag;

    public CartChangeTask(Context context, String path, ArrayMap<String, String> params, String logTag) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + path);
        this.params = params;
        this.logTag = logTag;
    }

    /** Sends the change and returns the body, null when the request failed. */
    protected final String send() {
        try {
            CSRFConextHolder.setNeedCsrfToken(true);
            RequestParams rq = new RequestParams(url);
            rq.addParameter("", gson.toJson(URLUtils.initRequestParams(params)));
            rq.setAsJsonContent(true);
            URLUtils.initCookies(rq);
            return HttpClient.request(rq, false, false, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error(logTag, "CartInfo error");
            return null;
        }
    }

    /** The body parsed, null when it is empty or unparsable. */
    protected final QueryCartResp parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                return gson.fromJson(data, QueryCartResp.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(logTag, "exception");
            }
        }
        return null;
    }

    protected static void postCart(QueryCartResp resp) {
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
