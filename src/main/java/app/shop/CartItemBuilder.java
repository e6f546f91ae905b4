package app.shop;

import android.text.TextUtils;

import com.dorbebex.global.product.entities.CartItem;
import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.ixlavik.framework.entities.GiftInfo;

import java.util.List;
import java.util.Map;

/**
 * Builds the cart items AddCartItemTask sends: the main item (a SKU, "S0", or a package, "P",
 * with its package_code) and its sub-items (gifts "G", package contents "P", services "S" plus
 * the service type), each sub-item taking the main item's quantity; combination SKUs go as items
 * of their own.
 */
final class CartItemBuilder {

    private CartItemBuilder() {
    }

    static void fill(CartItem item, String packageCode, String skuCode, int count) {
        item.setItemCode(skuCode);
        item.setQty(count);
        if (TextUtils.isEmpty(packageCode)) {
            item.setItemType("S0");
        } else {
            item.setItemType("P");
            item.getAttrs().setPackage_code(packageCode);
        }
    }

    static void fillOptions(CartItem item, List<GiftInfo> gifts, int count) {
        if (gifts != null) {
            for (GiftInfo gift : gifts) {
                item.getSubs().add(sub(gift.getSbomCode(), "G", count));
            }
        }
    }

    static void fillOptions(CartItem item, Map<String, SbomPackageInfo> packages, int count) {
        if (packages != null) {
            for (SbomPackageInfo info : packages.values()) {
                item.getSubs().add(sub(info.getSbomCode(), "P", count));
            }
        }
    }

    static void fill(CartItem item, List<ExtendInfo> services, int count) {
        if (services != null) {
            for (ExtendInfo service : services) {
                item.getSubs().add(sub(service.getSbomCode(), "S" + service.getServiceType(), count));
            }
        }
    }

    /** Combination SKUs of product type 0, one of each. */
    static void fillItems(List<CartItem> items, List<CombSkuInfo> combSkus) {
        if (combSkus != null) {
            for (CombSkuInfo info : combSkus) {
                if (info.getProductType() != null && info.getProductType() == 0) {
                    items.add(sub(info.getSbomCode(), "S0", 1));
                }
            }
        }
    }

    private static CartItem sub(String code, String type, int qty) {
        CartItem item = new CartItem();
        item.setItemCode(code);
        item.setItemType(type);
        item.setQty(qty);
        return item;
    }
}
