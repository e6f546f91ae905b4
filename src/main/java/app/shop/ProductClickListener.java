/*
 * Opens the product page for a gift child row: on click, unless the adapter's disableJump is true,
 * it passes the adapter's context, the sbom's product id as a string and the item's code to
 * JumpActivityUtils.startActivityByPrdId.
 */
package app.shop;

import android.view.View;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomInfo;

final class ProductClickListener implements View.OnClickListener {

    final  CartSbomInfo sbom;
    final  CartItemInfo item;
    final  CartListAdapter adapter;

    ProductClickListener(CartListAdapter adapter, CartSbomInfo sbom, CartItemInfo item) {
        this.adapter = adapter;
        this.sbom = sbom;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.disableJump) {
            JumpActivityUtils.startActivityByPrdId(adapter.context, String.valueOf(sbom.getProductId()),
                    item.getItemCode());
        }
    }
}
