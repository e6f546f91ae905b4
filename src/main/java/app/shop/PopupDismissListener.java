package app.shop;

import android.widget.PopupWindow;

import com.android.vmalldata.utils.UIUtils;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final OrderListActivity activity;

    PopupDismissListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Restores the background dimmed to 0.9 by OrderTipListener, however the popup closes.
        UIUtils.setBackgroundAlpha(activity, 1f);
    }
}
