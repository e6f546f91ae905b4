/*
 * Click handler on the outer service view built by bindServiceTowItem; each click only calls
 * Logger.e with empty strings.
 */
package app.shop;

import android.view.View;

import com.huawei.jallevio.network.core.Logger;

final class EmptyLogClickListener implements View.OnClickListener {

    final  CartListAdapter adapter;

    EmptyLogClickListener(CartListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Logger.e("", "");
    }
}
