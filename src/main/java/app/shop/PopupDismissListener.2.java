package app.shop;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗消失监听
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DrawPlayPopup popup;

    PopupDismissListener(DrawPlayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams windowParams = this.popup.activity.getWindow().getAttributes();
        // It restores full window opacity after the popup closes. popup.activity must be non-null.
        windowParams.alpha = 1.0f;
        this.popup.activity.getWindow().setAttributes(windowParams);
    }
}
