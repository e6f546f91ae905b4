/*
 * Runs one GET for the service SKU codes, then matches the returned prices to ExtendInfo entries
 * by sbom code. Nothing is posted and nothing is returned: callers read the prices from their own
 * SkuInfo list once getData has run. On an empty body, a parse error or an empty detail list,
 * every entry keeps its old price. A detail without price info leaves its entries unchanged.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.QuerySkuDetailDispInfoResp;
import com.dorbebex.global.product.entities.SkuDetailDispInfo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.SkuOrderPriceInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * Prices the extended services (warranty, screen care) offered with a product's SKUs: queries the
 * display details of the given service SKU codes and writes each one's unit and order price onto
 * every matching ExtendInfo of the SKU list, in place, as SkuInventoryRequest does with stock.
 */
public final class BundleSkuRequest extends BaseHttpTask {
    private final List<SkuInfo> skuInfos;
    private final List<String> bundleSkuCodes;

    public BundleSkuRequest(Context context, List<SkuInfo> skuInfos, List<String> bundleSkuCodes) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySkuDetailDispInfo");
        this.skuInfos = skuInfos;
        this.bundleSkuCodes = bundleSkuCodes;
    }

    @Override
    public void getData() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // The codes go as one JSON array string, for example ["S1","S2"] for two codes.
        params.put("skuCodes", gson.toJson(bundleSkuCodes));
        String json = HttpClient.get(URLUtils.makeUrl(url, params), String.class);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        QuerySkuDetailDispInfoResp resp;
        try {
            resp = gson.fromJson(json, QuerySkuDetailDispInfoResp.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("BundleSkuRequest", "JsonSyntaxException");
            return;
        }
        if (resp == null || BaseUtils.isListEmpty(resp.getDetailDispInfos())) {
            return;
        }
        // Each detail is checked against every extended service of every SKU, so a service offered
        // with several SKUs gets the same price in each. The work grows as details × SKUs ×
        // services.
        for (SkuDetailDispInfo detail : resp.getDetailDispInfos()) {
            SkuOrderPriceInfo price = detail.getSkuPriceInfo();
            if (price == null) {
                continue;
            }
            for (SkuInfo skuInfo : skuInfos) {
                List<ExtendInfo> extendList = skuInfo.getExtendList();
                if (BaseUtils.isListEmpty(extendList)) {
                    continue;
                }
                for (ExtendInfo extendInfo : extendList) {
                    // TextUtils.equals treats two nulls as equal, so a price with no sbom code
                    // also fills entries that have none.
                    if (TextUtils.equals(price.getSbomCode(), extendInfo.getSbomCode())) {
                        extendInfo.setUnitPrice(price.getUnitPrice());
                        extendInfo.setPrice(price.getOrderPrice());
                    }
                }
            }
        }
    }
}
