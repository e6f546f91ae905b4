/*
 * Reads the recommendation JSON from the CSRF-token host, with the params in the URL and cookies
 * added to the request. Requesting and parsing are separate steps: a thrown request is only
 * logged, the body is parsed only when it is not empty, and a syntax error is logged too.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.cart.entities.CartRecommendEntity;

import org.xutils.http.RequestParams;

/**
 * Queries the products recommended beside the cart. A CartRecommendEntity is posted only when the
 * answer parses; a failed request posts nothing and the recommendations stay hidden.
 */
public final class CartRecommendRunnable extends BaseHttpTask<CartRecommendEntity> {

    public CartRecommendRunnable(Context context, ArrayMap<String, String> params) {
        // The params are folded into the URL here; getData adds no further parameters.
        super(context, URLUtils.makeUrl(recommendUrl(), params));
    }

    private static String recommendUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/queryCartRecommend";
    }

    @Override
    public void getData() {
        // Stays null when the request throws, so the parse step below is skipped.
        String data = null;
        try {
            RequestParams httpParams = new RequestParams(url);
            URLUtils.initCookies(httpParams);
            data = HttpClient.request(httpParams, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("CartRecommendRunnable", "CartRecommendEntity error");
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                CartRecommendEntity entity = gson.fromJson(data, CartRecommendEntity.class);
                // A null parse result is not posted.
                if (entity != null) {
                    EventBus.getDefault().post(entity);
                }
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartRecommendRunnable", "exception");
            }
        }
    }
}
