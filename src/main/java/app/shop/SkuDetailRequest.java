package app.shop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.PrdInventory;
import com.dorbebex.global.product.entities.PrdSkuDetailDispInfo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.SkuInventory;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's SKU step: the display details of the product's SKUs (sale portals, order
 * prices), posted as a PrdSkuDetailDispInfo keyed to the page's product and the selected SKU; then
 * the SKUs' stock, written onto each SkuInfo and posted as a PrdInventory for the page.
 */
public final class SkuDetailRequest extends BaseHttpTask {
    private static final String TAG = "SkuDetailRequest";

    private final List<SkuInfo> skuInfos;
    private final SkuInfo selectedSku;

    public SkuDetailRequest(Context context, List<SkuInfo> skuInfos, SkuInfo selectedSku) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySkuDetailDispInfo");
        this.skuInfos = skuInfos;
        this.selectedSku = selectedSku;
    }

    @Override
    public void getData() {
        List<String> skuCodes = new ArrayList<>();
        for (SkuInfo skuInfo : skuInfos) {
            skuCodes.add(skuInfo.getSbomCode());
        }
        PrdSkuDetailDispInfo details = query(url, skuCodes, PrdSkuDetailDispInfo.class);
        if (details == null) {
            details = new PrdSkuDetailDispInfo();
            details.setSuccess(false);
        } else {
            details.setSuccess(true);
        }
        // Keyed like the page's own request: the product id it was opened with ("prdId").
        String productId = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("prdId") : null;
        details.setRequest(productId, selectedSku == null ? null : selectedSku.getSbomCode());
        EventBus.getDefault().post(details);

        PrdInventory inventory = query(GlobalDomainManager.getInstance().syncCsrfTokenHost()
                + "/mcp/querySkuInventory", skuCodes, PrdInventory.class);
        if (inventory == null || BaseUtils.isListEmpty(inventory.getInventoryReqVOs())) {
            return;
        }
        for (SkuInventory stock : inventory.getInventoryReqVOs()) {
            for (SkuInfo skuInfo : skuInfos) {
                if (TextUtils.equals(stock.getSkuCode(), skuInfo.getSbomCode()) && stock.getInventoryQty() != null) {
                    skuInfo.setInventory(stock.getInventoryQty());
                }
            }
        }
        if (context != null) {
            inventory.setActivityHashcode(context.hashCode());
        }
        EventBus.getDefault().post(inventory);
    }

    /** Sends the SKU codes as one JSON array ("skuCodes") and parses the answer; null on failure. */
    private <T> T query(String path, List<String> skuCodes, Class<T> type) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("skuCodes", gson.toJson(skuCodes));
        String json = HttpClient.get(URLUtils.makeUrl(path, params), String.class);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error(TAG, "JsonSyntaxException");
            return null;
        }
    }
}
