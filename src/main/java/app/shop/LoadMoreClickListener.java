/*
 * Handles the footer button, asking the activity for the next RMA page or showing a network-error
 * toast when offline.
 */
package app.shop;

import android.view.View;

import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

final class LoadMoreClickListener implements  View.OnClickListener {

    final RmaListActivity activity;

    LoadMoreClickListener(RmaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!BaseUtils.isConnectionAvailable(activity)) {
            ToastUtils.getInstance().showImageToastSingle(activity,
                    activity.getResources().getString(R.string.net_error_toast), null, 0);
            return;
        }
        // Skips the request once every row is loaded or while one is still in flight, so repeated
        // taps send no duplicate fetches.
        if (!activity.loadedAll && !activity.loading) {
            activity.loadRmaList();
        }
    }
}
