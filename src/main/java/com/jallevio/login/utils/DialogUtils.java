package com.jallevio.login.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.jallevio.login.LoginManager;
import com.jallevio.login.R;
import com.jallevio.login.manager.LoginGuestManager;

import app.shop.ConfirmDialogUtil;

/**
 * The choice a buyer who is not signed in gets at checkout from a web page: sign in (the page
 * goes on to nextUrl afterwards) or buy as a guest.
 */
public class DialogUtils {
    private Dialog dialog;

    /**
     * @param url     the page's login address; its query from the first '&' is the order
     * @param nextUrl where the page goes on after signing in
     * @param isMake  passed to the guest login as its isCart: the order opens in the cart page
     */
    public void showGuestDialog(final Activity activity, final WebView webView, final String url,
                                final String nextUrl, final boolean isMake) {
        dialog = ConfirmDialogUtil.createDialog(activity, activity.getString(R.string.dialog_title_guest), "",
                activity.getString(R.string.personal_center_sign_in), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        LoginManager.instance.loginSource = nextUrl;
                        LoginManager.getInstance().startNativeLogin(activity, "");
                    }
                },
                activity.getString(R.string.dialog_continue_guest), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        int index = url.indexOf('&');
                        LoginGuestManager.getInstance().setUIWebView(webView);
                        LoginGuestManager.getInstance().loginGuest(activity, index >= 0 ? url.substring(index) : "", isMake);
                    }
                });
    }
}
