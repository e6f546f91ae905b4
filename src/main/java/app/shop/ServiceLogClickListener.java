/*
 * Click handler on the outer service view built by bindServiceItem; each click only calls
 * Logger.logger.e with empty strings.
 */
package app.shop;

import android.view.View;

import com.huawei.jallevio.network.core.Logger;

final class ServiceLogClickListener implements View.OnClickListener {

    final  CartListAdapter adapter;

    ServiceLogClickListener(CartListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Logger.logger.e("", "");
    }

}
