package app.shop;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final RmaListActivity activity;

    RetryClickListener(RmaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A reload starts only when the network check passes.
        if (activity.checkAndShowNetWork()) {
            if (activity.checkAndShowNetWork()) {
                activity.loadRmaList();
            }
        }
    }
}
