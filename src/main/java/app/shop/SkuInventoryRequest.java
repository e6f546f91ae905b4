/*
 * Fetches inventory for a list of SKU codes and writes each returned quantity onto the matching
 * ExtendInfo entries inside the given SkuInfo list, in place. getData posts nothing, so callers
 * see results only through the SkuInfo objects they passed in. A failed or unparsable fetch, or an
 * empty SkuInfo list, leaves every quantity unchanged.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.PrdInventory;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.SkuInventory;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class SkuInventoryRequest extends BaseHttpTask {
    private List<String> skuCodes;
    private List<SkuInfo> skuInfos;

    public SkuInventoryRequest(Context context, List<SkuInfo> list, List<String> list2) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySkuInventory");
        this.skuInfos = list;
        this.skuCodes = list2;
    }

    @Override
    public final void getData() {
        PrdInventory queryInventory = queryInventory();
        if (queryInventory != null && !BaseUtils.isListEmpty(this.skuInfos)) {
            List<SkuInventory> inventoryReqVOs = queryInventory.getInventoryReqVOs();
            if (!BaseUtils.isListEmpty(inventoryReqVOs)) {
                // Every returned SKU code is compared with the sbom code of every ExtendInfo of
                // every SkuInfo, so work grows with their product. Every matching entry is
                // updated, not just the first.
                for (SkuInventory next : inventoryReqVOs) {
                    String skuCode = next.getSkuCode();
                    for (SkuInfo extendList : this.skuInfos) {
                        List<ExtendInfo> extendList2 = extendList.getExtendList();
                        if (!BaseUtils.isListEmpty(extendList2)) {
                            for (ExtendInfo next2 : extendList2) {
                                if (TextUtils.equals(skuCode, next2.getSbomCode())) {
                                    // intValue unboxes the quantity, so a null inventoryQty on a
                                    // matched entry throws NullPointerException.
                                    next2.setInventoryQty(next.getInventoryQty().intValue());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private PrdInventory queryInventory() {
        ArrayMap initRequestParams = URLUtils.initRequestParams();
        // The codes go as one query value holding their JSON array, e.g. ["A1","B2"], added to the
        // base parameters from initRequestParams.
        initRequestParams.put("skuCodes", this.gson.toJson(this.skuCodes));
        String makeUrl = URLUtils.makeUrl(this.url, initRequestParams);
        BaseUtils.getCallerClazzName("QueryServiceProductInventoryRunnable");
        String str = HttpClient.get(makeUrl, String.class);
        if (!TextUtils.isEmpty(str)) {
            try {
                return this.gson.fromJson(str, PrdInventory.class);
            } catch (JsonSyntaxException unused2) {
                AppLog.companion.getInstance().error("QueryServiceProductInventoryRunnable", "JsonSyntaxException");
            }
        }
        return null;
    }
}
