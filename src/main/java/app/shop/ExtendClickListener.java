/*
 * Click handler for the detail area built by bindServiceItem. It forwards the Extend's sbom list,
 * the quantity captured at bind time, a new empty list and the item's id to the adapter's
 * CartActionListener.onExtendSelected.
 */
package app.shop;

import android.view.View;

import com.dorbebex.global.cart.entities.CartItemInfo;

import java.util.ArrayList;
import java.util.List;

final class ExtendClickListener implements View.OnClickListener {
    final  List extendsSbomList;
    final  String qty;
    final  CartItemInfo item;
    final  CartListAdapter adapter;

    ExtendClickListener(CartListAdapter adapter, List list, String str, CartItemInfo cartItemInfo) {
        this.adapter = adapter;
        this.extendsSbomList = list;
        this.qty = str;
        this.item = cartItemInfo;
    }

    @Override
    public final void onClick(View view) {
        // The list of service items is empty because bindServiceItem is used only for items with
        // no service sub-items.
        adapter.actionListener.onExtendSelected(extendsSbomList, qty, new ArrayList<>(), item.getItemId());
    }
}
