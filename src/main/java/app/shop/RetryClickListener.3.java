package app.shop;

import android.view.View;

import com.android.vmalldata.utils.UIUtils;

final class RetryClickListener implements View.OnClickListener {
    final NativePaymentActivity activity;

    RetryClickListener(NativePaymentActivity nativePaymentActivity) {
        this.activity = nativePaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        // Ignores rapid repeat taps and does nothing while offline.
        if (UIUtils.isFastClick() || !this.activity.checkAndShowNetWork()) {
            return;
        }
        this.activity.loadPaymentData();
    }
}
