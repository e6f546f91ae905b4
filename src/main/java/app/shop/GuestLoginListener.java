package app.shop;

import android.view.View;

import com.dorbebex.global.home.view.HomeActivityHelper;

/**
 * "Sign in" in the guest dialog of the wap checkout: closes the dialog and starts the login that
 * returns to order confirmation.
 */
final class GuestLoginListener implements View.OnClickListener {
    private final JallevioWapActivity activity;

    private final String url;

    private final String baseUrl;

    GuestLoginListener(JallevioWapActivity activity, String url, String baseUrl) {
        this.activity = activity;
        this.url = url;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onClick(View view) {
        if (activity.guestDialog != null) {
            activity.guestDialog.dismiss();
        }
        HomeActivityHelper.getInstance().handleLoginUrl(activity, activity.webView, url, baseUrl, activity.appIframeParams);
    }
}
