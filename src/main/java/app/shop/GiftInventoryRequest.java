/*
 * getData runs the whole request: it gathers the gift codes of all SKUs, sends them in one GET,
 * and stops at each empty, failed or unparseable step, leaving every gift as it was. The SKU list
 * and the selected SKU are the caller's own objects, so the new stock shows up on them directly.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.PrdInventory;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.SkuInventory;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the stock of the gifts that come with a product's SKUs, writes it onto each GiftInfo in
 * place, then picks the selected SKU's default gifts again (the first in stock per gift product).
 */
public final class GiftInventoryRequest extends BaseHttpTask {
    private final List<SkuInfo> skuInfos;
    private final SkuInfo selectedSku;
    private final String productId;

    public GiftInventoryRequest(Context context, List<SkuInfo> skuInfos, SkuInfo selectedSku, String productId) {
        // The host is read once, when the task is built.
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySkuInventory");
        this.skuInfos = skuInfos;
        this.selectedSku = selectedSku;
        this.productId = productId;
    }

    @Override
    public void getData() {
        // Duplicate codes are kept, so a gift shared by two SKUs is asked for twice.
        List<String> giftCodes = new ArrayList<>();
        for (SkuInfo skuInfo : skuInfos) {
            if (skuInfo.getGiftList() != null) {
                for (GiftInfo gift : skuInfo.getGiftList()) {
                    giftCodes.add(gift.getSbomCode());
                }
            }
        }
        // With no gifts, no request is sent and the default gifts are not picked again.
        if (giftCodes.isEmpty()) {
            return;
        }
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // The codes go as one JSON array, for example skuCodes=["A","B"].
        params.put("skuCodes", gson.toJson(giftCodes));
        String json = HttpClient.get(URLUtils.makeUrl(url, params), String.class);
        // HttpClient.get gives null on failure, which ends here just like an empty reply.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        PrdInventory inventory;
        try {
            inventory = gson.fromJson(json, PrdInventory.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("GiftInventoryRequest", "JsonSyntaxException " + productId);
            return;
        }
        if (inventory == null || BaseUtils.isListEmpty(inventory.getInventoryReqVOs())) {
            return;
        }
        // Each stock entry is checked against every gift of every SKU, so a code found on several
        // SKUs updates all of them.
        for (SkuInventory stock : inventory.getInventoryReqVOs()) {
            for (SkuInfo skuInfo : skuInfos) {
                if (skuInfo.getGiftList() == null) {
                    continue;
                }
                for (GiftInfo gift : skuInfo.getGiftList()) {
                    // A null quantity leaves the gift's earlier inventory unchanged.
                    if (TextUtils.equals(stock.getSkuCode(), gift.getSbomCode()) && stock.getInventoryQty() != null) {
                        gift.setInventory(stock.getInventoryQty());
                    }
                }
            }
        }
        if (selectedSku != null) {
            selectedSku.initSelectedGift();
        }
    }
}
