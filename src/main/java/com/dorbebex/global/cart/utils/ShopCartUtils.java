/*
 * Static helpers for the shopping cart: they format prices, cap purchasable quantities by stock
 * and purchase limit, reorder or split cart item lists by type code, and find the extension entry
 * tied to an item. No method keeps state. Some methods change the caller's lists in place, while
 * sortCartListType builds a new one.
 */
package com.dorbebex.global.cart.utils;

import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.cart.entities.Extend;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopCartUtils {
    private ShopCartUtils() {
    }

    /**
     * Drops trailing zeros and prints without an exponent. For example, 12.500 gives "12.5" and
     * 100.00 gives "100" rather than "1E+2". A null amount yields null.
     */
    public static String stripTrailingZeros(BigDecimal bigdecimal) {
        if (null == bigdecimal) {
            return null;
        }
        return bigdecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Takes the smaller of stock and remaining limit, but a zero counts as "no value" and the
     * other side wins. If both are zero, the result falls back to 999. Examples: (3, 10) gives 3,
     * (5, 0) gives 5, and (0, 0) gives 999.
     */
    public static int doWithLimit(int inventory, int restLimit) {
        int minNum = Math.min(inventory, restLimit);
        if (minNum == 0) {
            minNum = Math.max(inventory, restLimit);
        }
        return minNum == 0 ? 999 : minNum;
    }

    /**
     * Moves every item of type "G" to the end of the given list in place and returns that same
     * list. The other items and the "G" items each keep their relative order. A null or empty list
     * is returned as is.
     */
    public static List<CartItemInfo> sortCartItem(List<CartItemInfo> cartItemList) {
        if (!BaseUtils.isListEmpty(cartItemList)) {
            List<CartItemInfo> cartG = new ArrayList();
            Iterator iterator = cartItemList.iterator();

            CartItemInfo cartItemInfo;
            while(iterator.hasNext()) {
                cartItemInfo = (CartItemInfo)iterator.next();
                if ("G".equals(cartItemInfo.getItemType())) {
                    cartG.add(cartItemInfo);
                }
            }

            // Removing first and appending afterwards is what shifts the collected items behind
            // the rest. removeAll matches items by equals.
            cartItemList.removeAll(cartG);
            cartItemList.addAll(cartItemList.size(), cartG);
        }

        return cartItemList;
    }

    /**
     * Items of type "S1", "S6" or "S15" go to specialItems and all others go to normalItems, in
     * input order. The two lists are appended to, not cleared, and must not be null when cartItems
     * has entries.
     */
    public static void sortCartItemType(List<CartItemInfo> cartItems, List<CartItemInfo> specialItems, List<CartItemInfo> normalItems) {
        if (!BaseUtils.isListEmpty(cartItems)) {
            Iterator iterator = cartItems.iterator();

            while(iterator.hasNext()) {
                CartItemInfo cartItemInfo = (CartItemInfo)iterator.next();
                if (!"S1".equals(cartItemInfo.getItemType()) && !"S6".equals(cartItemInfo.getItemType()) && !"S15".equals(cartItemInfo.getItemType())) {
                    normalItems.add(cartItemInfo);
                } else {
                    specialItems.add(cartItemInfo);
                }
            }
        }

    }

    /**
     * Returns a new list ordered by service type: all 1s, then 6s, then 15s, then every other
     * type, with each group in input order. One pass over the input collects each group. The input
     * is not changed, and a null or empty input gives an empty list.
     */
    public static List<CartSbomExtendInfo> sortCartListType(List<CartSbomExtendInfo> mCartInfoList) {
        List<CartSbomExtendInfo> lcs = new ArrayList();
        if (!BaseUtils.isListEmpty(mCartInfoList)) {
            Iterator iterator = mCartInfoList.iterator();

            CartSbomExtendInfo cartSbomExtendInfo;
            while(iterator.hasNext()) {
                cartSbomExtendInfo = (CartSbomExtendInfo)iterator.next();
                if (1 == cartSbomExtendInfo.getServiceType()) {
                    lcs.add(cartSbomExtendInfo);
                }
            }

            iterator = mCartInfoList.iterator();

            while(iterator.hasNext()) {
                cartSbomExtendInfo = (CartSbomExtendInfo)iterator.next();
                if (6 == cartSbomExtendInfo.getServiceType()) {
                    lcs.add(cartSbomExtendInfo);
                }
            }

            iterator = mCartInfoList.iterator();

            while(iterator.hasNext()) {
                cartSbomExtendInfo = (CartSbomExtendInfo)iterator.next();
                if (15 == cartSbomExtendInfo.getServiceType()) {
                    lcs.add(cartSbomExtendInfo);
                }
            }

            iterator = mCartInfoList.iterator();

            while(iterator.hasNext()) {
                cartSbomExtendInfo = (CartSbomExtendInfo)iterator.next();
                if (15 != cartSbomExtendInfo.getServiceType() && 6 != cartSbomExtendInfo.getServiceType() && 1 != cartSbomExtendInfo.getServiceType()) {
                    lcs.add(cartSbomExtendInfo);
                }
            }
        }

        return lcs;
    }

    /**
     * True when some extension's main code equals the item's code. A null item or an empty
     * extension list gives false.
     */
    public static boolean isBoundExtend(List<Extend> cartInfoExtends, CartItemInfo cartItemInfo) {
        boolean isFind = false;
        if (cartInfoExtends.size() > 0 && cartItemInfo != null) {
            Iterator iterator = cartInfoExtends.iterator();

            while(iterator.hasNext()) {
                Extend extends1 = (Extend)iterator.next();
                if (cartItemInfo.getItemCode().equals(extends1.getMainSbomCode())) {
                    isFind = true;
                    break;
                }
            }
        }

        return isFind;
    }

    /**
     * Uses the same match as isBoundExtend but returns the first matching extension, or null.
     */
    public static Extend getCartExtend(List<Extend> cartInfoExtends, CartItemInfo cartItemInfo) {
        if (cartInfoExtends.size() > 0 && cartItemInfo != null) {
            Iterator iterator = cartInfoExtends.iterator();

            while(iterator.hasNext()) {
                Extend extends1 = (Extend)iterator.next();
                if (cartItemInfo.getItemCode().equals(extends1.getMainSbomCode())) {
                    return extends1;
                }
            }
        }

        return null;
    }

    /**
     * Returns inventory only when it is nonzero and within restLimit, otherwise restLimit. For
     * example, (5, 8) gives 5, (5, 3) gives 3 and (0, 8) gives 8.
     */
    public static int getMin(int inventory, int restLimit) {
        return inventory != 0 && restLimit >= inventory ? inventory : restLimit;
    }


}
