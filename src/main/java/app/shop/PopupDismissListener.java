/*
 * Two dismiss listeners bring a window back to full opacity when a popup closes. One calls
 * UIUtils.setBackgroundAlpha on the order list activity, undoing OrderTipListener's dimming. The
 * other writes alpha 1 into the window attributes of the activity held by a DrawPlayPopup.
 */
package app.shop;

import android.widget.PopupWindow;

import com.android.vmalldata.utils.UIUtils;
import android.view.WindowManager;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final OrderListActivity activity;

    PopupDismissListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        UIUtils.setBackgroundAlpha(activity, 1f);
    }
}

/**
 * 弹窗消失监听
 */
class DrawPlayDismissListener implements PopupWindow.OnDismissListener {
    final DrawPlayPopup popup;

    DrawPlayDismissListener(DrawPlayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // The window attributes are read, changed and written back, because changing the alpha
        // field takes effect only through setAttributes.
        WindowManager.LayoutParams windowParams = this.popup.activity.getWindow().getAttributes();
        windowParams.alpha = 1.0f;
        this.popup.activity.getWindow().setAttributes(windowParams);
    }
}
