package app.shop;

import android.view.View;

import com.jallevio.login.manager.LoginGuestManager;

/**
 * "Continue as guest" in the guest dialog of the wap checkout: closes the dialog and signs in as
 * a guest, which then opens order confirmation in the home's web view.
 */
final class GuestContinueListener implements View.OnClickListener {
    private final JallevioWapActivity activity;

    private final String baseUrl;

    GuestContinueListener(JallevioWapActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onClick(View view) {
        if (activity.guestDialog != null) {
            activity.guestDialog.dismiss();
        }
        AppLog.getInstance().info("JallevioWapActivity", "guest checkout from " + baseUrl);
        LoginGuestManager.getInstance().setUIWebView(activity.webView);
        LoginGuestManager.getInstance().loginGuest(activity, activity.appIframeParams, false);
    }
}
