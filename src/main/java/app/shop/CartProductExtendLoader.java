/*
 * Looks up extra data for a list of sbom codes with an HTTP GET and posts the result on the
 * default EventBus. The URL is fixed at construction from the CSRF-token host. getData runs
 * fetchExtendRes, which adds the codes to the query as one JSON array and parses the reply with
 * the inherited gson. Subscribers always receive an event, because a null result is replaced by an
 * empty ExtendResEntity.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.cart.entities.ExtendResEntity;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class CartProductExtendLoader extends BaseHttpTask<ExtendResEntity> {

    private List<String> sbomCodes;
    private ArrayMap<String, String> params;

    public CartProductExtendLoader(Context mContext, ArrayMap<String, String> params,
        List<String> sbomCodes) {
        // buildUrl must be static because it runs as an argument to super, before any instance
        // state exists.
        super(mContext, buildUrl());
        this.params = params;
        this.sbomCodes = sbomCodes;
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/queryPrdExtends";
    }

    @Override
    public void getData() {
        ExtendResEntity extendResEntity = fetchExtendRes();
        if (extendResEntity == null) {
            extendResEntity = new ExtendResEntity();
        }
        EventBus.getDefault().post(extendResEntity);
    }

    private ExtendResEntity fetchExtendRes() {
        BaseUtils.getCallerClazzName("CartProductExtendRunnable");
        String skuCodeListJson = gson.toJson(sbomCodes);
        // This writes into the caller's own params map, so the key is still there after the
        // request. A list such as A, B becomes the string ["A","B"].
        params.put("mainSbomCodeList", skuCodeListJson);
        URLUtils.makeUrl(url, params);
        String getSubSpuActionUrl = URLUtils.makeUrl(url, params);
        String jsonData = HttpClient
                .get(getSubSpuActionUrl, URLUtils.getCookiesWithAreaLocal(), String.class);
        AppLog.getInstance().error("CartProductExtendRunnable", "服务商品查询" + jsonData);
        ExtendResEntity extendResEntity = null;
        // An empty or null body and malformed JSON both leave the result null, which getData turns
        // into an empty entity.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                extendResEntity = gson.fromJson(jsonData, ExtendResEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CartProductExtendRunnable", "gson error");
            }
        }
        return extendResEntity;
    }

}
