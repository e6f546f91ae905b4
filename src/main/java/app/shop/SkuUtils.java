/*
 * Four static readers of CartRequestParams, each of which accepts a null params object. The main
 * code falls back from the selected SKU to skuCode. The three list readers collect one sbom code
 * per selected package, combo or gift.
 */
package app.shop;

import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.ixlavik.framework.entities.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKU codes of a product selection as the reports send them: the main SKU, and the codes of
 * the package contents, combination SKUs and gifts, each list joined with commas ("" when none).
 */
public final class SkuUtils {

    private SkuUtils() {
    }

    public static String getSkuCode(CartRequestParams params) {
        if (params == null) {
            return "";
        }
        // A selected SKU wins over skuCode even when skuCode is set. "" is returned only when both
        // are absent.
        if (params.selectedSku != null) {
            return params.selectedSku.getSbomCode();
        }
        return params.skuCode == null ? "" : params.skuCode;
    }

    public static String getPackageSkuCode(CartRequestParams params) {
        List<String> codes = new ArrayList<>();
        if (params != null && params.selectedSku != null && params.selectedSku.getSelectedPackageMap() != null) {
            // Codes come out in the package map's iteration order.
            for (SbomPackageInfo info : params.selectedSku.getSelectedPackageMap().values()) {
                codes.add(info.getSbomCode());
            }
        }
        // With nothing selected the list is empty and join returns "". Two entries with codes a
        // and b give "a,b".
        return String.join(",", codes);
    }

    public static String getColSku(CartRequestParams params) {
        List<String> codes = new ArrayList<>();
        if (params != null && params.selectedCombos != null) {
            // One code per selected combination, in list order.
            for (CombSkuInfo info : params.selectedCombos) {
                codes.add(info.getSbomCode());
            }
        }
        return String.join(",", codes);
    }

    public static String getGiftSkuCode(CartRequestParams params) {
        List<String> codes = new ArrayList<>();
        if (params != null && params.selectedSku != null && params.selectedSku.getSelectedGift() != null) {
            for (GiftInfo info : params.selectedSku.getSelectedGift()) {
                codes.add(info.getSbomCode());
            }
        }
        return String.join(",", codes);
    }
}
