package app.shop;

import android.view.View;

/**
 * 重试事件
 */
final class RetryClickListener implements View.OnClickListener {

    final VCodeActivity activity;

    RetryClickListener(VCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Re-fetches only when a connection is reported, the same as the first load in onCreate.
        if (activity.checkAndShowNetWork()) {
            activity.requestCaptcha();
        }
    }
}
