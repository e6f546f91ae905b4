/*
 * Walks the cart lines once and sorts each line's sub items by type into three code lists. These
 * are copied, joined, into a new SKUGroupBean, so the result holds one bean per non-null line, in
 * input order.
 */
package app.shop;

import android.text.TextUtils;

import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.dap.entities.SKUGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKU groups of cart lines for the reports: per line its SKU code, its package code, and the
 * codes of its package contents ("P"), services ("S...") and gifts ("G") joined with commas.
 */
final class SkuGroupBuilder {

    private SkuGroupBuilder() {
    }

    static List<SKUGroupBean> buildSkuGroups(List<CartItemInfo> items) {
        List<SKUGroupBean> groups = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (items == null) {
            return groups;
        }
        for (CartItemInfo item : items) {
            if (item == null) {
                continue;
            }
            List<String> packageCodes = new ArrayList<>();
            List<String> serviceCodes = new ArrayList<>();
            List<String> giftCodes = new ArrayList<>();
            if (item.getSubItems() != null) {
                for (CartItemInfo sub : item.getSubItems()) {
                    String type = sub.getItemType();
                    // Checks run in order: exactly "G" is a gift, any type starting with "S" is a
                    // service, and everything else, including a null type, is package content.
                    // Example: subs (G,g1), (S6,s1), (P,p1), (P,p2) give gift "g1", col "s1" and
                    // package "p1,p2".
                    if (TextUtils.equals(type, "G")) {
                        giftCodes.add(sub.getItemCode());
                    } else if (type != null && type.startsWith("S")) {
                        serviceCodes.add(sub.getItemCode());
                    } else {
                        packageCodes.add(sub.getItemCode());
                    }
                }
            }
            SKUGroupBean bean = new SKUGroupBean();
            bean.setSKUCode(item.getItemCode());
            bean.setPackageCode(item.getAttrsMap().getPackage_code());
            // String.join on an empty list gives "", so a line without sub items gets three empty
            // strings.
            bean.setPackageSKUCode(String.join(",", packageCodes));
            bean.setColSKU(String.join(",", serviceCodes));
            bean.setGiftSKUCode(String.join(",", giftCodes));
            groups.add(bean);
        }
        return groups;
    }
}
