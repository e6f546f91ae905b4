package app.shop;

import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;

import java.util.List;

/**
 * What a cart row reports to its screen: a new quantity for an item, and a tap on an item's
 * services (the services offered, the item's quantity, the services it has, the item's line id).
 */
public interface CartActionListener {
    void onQuantityChanged(int size, CartItemInfo item);

    void onExtendSelected(List<CartSbomExtendInfo> sbomInfo, String sbomId, List<CartItemInfo> allChildInfo, String father);
}
