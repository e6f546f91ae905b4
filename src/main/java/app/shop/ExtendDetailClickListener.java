/*
 * Click handler for the detail area built by bindServiceTowItem; it passes the sbom list, the
 * bind-time quantity, the item's service sub-items and its id unchanged to onExtendSelected.
 */
package app.shop;

import android.view.View;

import java.util.List;

final class ExtendDetailClickListener implements View.OnClickListener {
    final  List sbomList;
    final  String qty;
    final  List extendItems;
    final  String itemId;
    final  CartListAdapter adapter;

    ExtendDetailClickListener(CartListAdapter adapter, List list, String str, List list2, String str2) {
        this.adapter = adapter;
        this.sbomList = list;
        this.qty = str;
        this.extendItems = list2;
        this.itemId = str2;
    }

    @Override
    public final void onClick(View view) {
        adapter.actionListener.onExtendSelected(sbomList, qty, extendItems, itemId);
    }
}
